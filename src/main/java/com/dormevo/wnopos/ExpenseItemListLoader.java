/*
 * Loads all expense items through the expense screen's eitemDb. On serviceStatus "1" the list goes
 * into eitemlist and nothing is redrawn; other statuses open login or show an error toast.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class ExpenseItemListLoader implements TaskCallback {
  private Map<String, Object> result;
  final ExpenseActivity activity;

  ExpenseItemListLoader(ExpenseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doWork() {
    this.result = this.activity.eitemDb.fetchAll();
  }

  @Override
  public final void onWorkFinished() {
    String str = (String)this.result.get("serviceStatus");

    if ("1".equals(str)) {
      // Only the field is set here and no display method is called, so anything showing eitemlist
      // must read it later.
      activity.eitemlist = ((List)this.result.get("serviceData"));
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
