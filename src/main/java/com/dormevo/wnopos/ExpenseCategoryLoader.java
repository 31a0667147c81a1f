/*
 * Loads all expense categories for the expense screen and feeds them to its category spinner.
 * Failure statuses open login or show an error toast.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class ExpenseCategoryLoader implements TaskCallback {
  private Map<String, Object> result;
  final ExpenseActivity activity;

  ExpenseCategoryLoader(ExpenseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doWork() {
    this.result = this.activity.categoryDb.fetchAll();
  }

  @Override
  public final void onWorkFinished() {
    String str = (String)this.result.get("serviceStatus");

    if ("1".equals(str)) {
      // categorylist is set before setSpinnerData. The query, save and summary tasks later read it
      // at spinner position minus one, so position 0 never maps to a category.
      activity.categorylist = ((List)this.result.get("serviceData"));

      this.activity.setSpinnerData();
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
