/*
 * Deletes every expense category through categoryDb, then updates the category screen according to
 * the returned serviceStatus. onWorkFinished reads the map that doWork stores, so doWork must run
 * first.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class ExpenseCategoryClearTask implements TaskCallback {
  private Map<String, Object> result;
  final ExpenseCategoryActivity activity;

  ExpenseCategoryClearTask(ExpenseCategoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doWork() {
    this.result = this.activity.categoryDb.deleteAll();
  }

  @Override
  public final void onWorkFinished() {
    String str = (String)this.result.get("serviceStatus");

    if ("1".equals(str)) {
      // On success userTypes is emptied in place rather than replaced by serviceData, so any other
      // holder of the same list also sees it empty, and then the list is redrawn.
      this.activity.userTypes.clear();

      activity.showCategoryList();
    } else if ("25".equals(str)) {
      MessageDialog messageDialog = new MessageDialog(this.activity);
      messageDialog.setTitle(R.string.dlgTitleTableDeleteFail);
      messageDialog.show();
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
