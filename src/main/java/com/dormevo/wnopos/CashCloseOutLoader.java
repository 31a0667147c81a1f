/*
 * Fetches the cash close-out through the activity's facade, then acts on the map's serviceStatus.
 * "1" stores serviceData as the activity's selected cash item, "10" or "11" opens login with a
 * toast, and "9" or anything else shows an error toast. onWorkFinished reads the map that doWork
 * sets, so doWork must come first.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.CashCloseOut;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class CashCloseOutLoader implements TaskCallback {
  private Map<String, Object> result;
  final ExpenseActivity activity;

  CashCloseOutLoader(ExpenseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doWork() {
    this.result = this.activity.cashCloseOutFacade.fetch();
  }

  @Override
  public final void onWorkFinished() {
    String str = (String)this.result.get("serviceStatus");

    // The literal is on the left, so a missing serviceStatus reaches the errorServer toast instead
    // of throwing.
    if ("1".equals(str)) {
      activity.selectedCashItem = ((CashCloseOut)this.result.get("serviceData"));
    } else if (("10".equals(str)) || ("11".equals(str))) {
      IntentHelper.openLogin(this.activity);
      Toast.makeText(this.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
    } else if ("9".equals(str)) {
      Toast.makeText(this.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG)
          .show();
    } else {
      Toast.makeText(this.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
    }
  }
}
