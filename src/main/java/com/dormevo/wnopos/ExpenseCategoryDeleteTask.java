/*
 * Deletes activity.selectedCategory by id through categoryDb and redraws the category list from
 * the list the delete returns. Other serviceStatus values lead to a dialog, the login screen or a
 * toast.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class ExpenseCategoryDeleteTask implements TaskCallback {
  private Map<String, Object> result;
  final ExpenseCategoryActivity activity;

  ExpenseCategoryDeleteTask(ExpenseCategoryActivity activity){
    this.activity = activity;
  }

  @Override
  public final void doWork() {
    // activity.selectedCategory must be non-null when this runs.
    result = activity.categoryDb.delete(activity.selectedCategory.getId());
  }
  @Override
  public final void onWorkFinished(){
    String str = (String)this.result.get("serviceStatus");

    if ("1".equals(str)) {
      // On "1" the list in serviceData replaces userTypes outright, so the screen reflects the
      // stored categories after the delete rather than a local removal.
      activity.userTypes = ((List)this.result.get("serviceData"));

      activity.showCategoryList();
    } else if ("25".equals(str)) {
      MessageDialog messageDialog = new MessageDialog(this.activity);
      // Status "25" puts the dlgTitleTableDeleteFail text in the dialog body, where the clear task
      // sets it as the title; userTypes keeps its old value.
      messageDialog.setMessage(activity.getString(R.string.dlgTitleTableDeleteFail));
      messageDialog.show();
    } else if (("10".equals(str)) || ("11".equals(str))) {
      IntentHelper.openLogin(activity);
      Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
    } else if ("9".equals(str)) {
      Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG)
          .show();
    } else {
      Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
    }
  }
}
