package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ConfirmCallback;

final class ExpenseItemDeleteConfirmListener implements ConfirmCallback {
  final ExpenseItemDeleteDialogListener owner;

  ExpenseItemDeleteConfirmListener(ExpenseItemDeleteDialogListener owner) {
    this.owner = owner;
  }

  @Override
  public final void onConfirm() {
    // Closes the item dialog first, then deletes activity.selectedItem, which must be set by now.
    this.owner.dialog.dismiss();
    new ProgressDialogTask(new ExpenseItemDeleteTask(this.owner.activity), this.owner.activity)
      .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
  }
}
