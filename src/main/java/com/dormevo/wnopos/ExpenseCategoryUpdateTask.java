/*
 * Saves changes to one category through categoryDb.update and redraws the category list from the
 * list in the result.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.ExpenseCategory;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class ExpenseCategoryUpdateTask implements TaskCallback {
  private Map<String, Object> result;
  final ExpenseCategoryActivity activity;
  /**
   * The category to update; ExpenseCategoryNameCallback passes activity.selectedCategory, which
   * already carries the new name.
   */
  private ExpenseCategory category;

  public ExpenseCategoryUpdateTask(ExpenseCategoryActivity activity, ExpenseCategory category){
    this.activity = activity;
    this.category = category;
  }

  @Override
  public final void doWork() {
    this.result = this.activity.categoryDb.update(this.category);
  }

  @Override
  public final void onWorkFinished() {
    String str = (String)this.result.get("serviceStatus");

    if ("1".equals(str)) {
      // On "1" the returned list replaces userTypes. On "10" or "11" login opens, and on "9" or
      // any other status an error toast shows while userTypes keeps its value.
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
