/*
 * Adds one category through categoryDb and shows the category list returned with the result.
 * doWork must run before onWorkFinished, which reads the stored map.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.ExpenseCategory;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class ExpenseCategorySaveTask implements TaskCallback {
  private Map<String, Object> result;
  final ExpenseCategoryActivity activity;
  /**
   * The category to add, fixed at construction and passed unchanged to categoryDb.add.
   */
  private ExpenseCategory category;

  public ExpenseCategorySaveTask(ExpenseCategoryActivity activity, ExpenseCategory category){
    this.activity = activity;
    this.category = category;
  }

  @Override
  public final void doWork() {
    this.result = this.activity.categoryDb.add(this.category);
  }

  @Override
  public final void onWorkFinished() {
    String str = (String)this.result.get("serviceStatus");

    if ("1".equals(str)) {
      // On "1" userTypes becomes the list in serviceData rather than the old list plus the new
      // entry. "10" or "11" opens login, "9" or other statuses show error toasts, and userTypes
      // keeps its old value.
      this.activity.userTypes = ((List)this.result.get("serviceData"));

      activity.showCategoryList();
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
