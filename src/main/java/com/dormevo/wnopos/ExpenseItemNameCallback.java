package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.bean.ExpenseItem;

/**
 * Handles the item returned by the expense item dialog.
 */
final class ExpenseItemNameCallback implements ResultListener {
  final ExpenseItemActivity activity;
  final ExpenseItem item;

  ExpenseItemNameCallback(ExpenseItemActivity activity, ExpenseItem item) {
    this.activity = activity;
    this.item = item;
  }

  @Override
  public final void onResult(Object value) {
    // A null item means a new entry, so value is added. Otherwise value becomes
    // activity.selectedItem and goes to ExpenseItemSaveCallback. value must be an ExpenseItem.
    if (this.item == null) {
       // created and discarded, the dialog result is used instead
       new ExpenseItem();
       ExpenseItem newItem = (ExpenseItem)value;
      new ProgressDialogTask(new ExpenseItemSaveTask(this.activity,
          newItem), this.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }else {
      activity.selectedItem = ((ExpenseItem)value);
      new ProgressDialogTask(new ExpenseItemSaveCallback(this.activity,
          activity.selectedItem), this.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
  }
}
