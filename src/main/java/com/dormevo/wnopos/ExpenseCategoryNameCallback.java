/*
 * Takes the text from the category name dialog and either adds a new category or renames the
 * selected one. Each path runs through a ProgressDialogTask on the thread-pool executor.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.bean.ExpenseCategory;

final class ExpenseCategoryNameCallback implements ResultListener {
  final ExpenseCategoryActivity activity;
  final String name;

  ExpenseCategoryNameCallback(ExpenseCategoryActivity activity, String name) {
    this.activity = activity;
    this.name = name;
  }

  @Override
  public final void onResult(Object value) {
    // An empty constructor name creates a category through ExpenseCategorySaveTask. Any other
    // name, such as "Rent", renames activity.selectedCategory in place before
    // ExpenseCategoryUpdateTask runs, so selectedCategory must be set; value must be a String.
    if (this.name.equals("")) {
      ExpenseCategory category = new ExpenseCategory();
      category.setName((String)value);
      new ProgressDialogTask(new ExpenseCategorySaveTask(this.activity,
          category), this.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }else {
      this.activity.selectedCategory.setName((String)value);
      new ProgressDialogTask(new ExpenseCategoryUpdateTask(this.activity,
          this.activity.selectedCategory), this.activity)
          .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
  }
}
