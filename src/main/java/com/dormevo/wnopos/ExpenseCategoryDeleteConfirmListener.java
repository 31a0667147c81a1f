package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ConfirmCallback;

final class ExpenseCategoryDeleteConfirmListener implements ConfirmCallback {
  final ExpenseCategoryDeleteDialogListener owner;

  ExpenseCategoryDeleteConfirmListener(ExpenseCategoryDeleteDialogListener owner) {
    this.owner = owner;
  }

  @Override
  public final void onConfirm() {
    // Closes the category dialog first, then deletes activity.selectedCategory, which must be set by now.
    this.owner.dialog.dismiss();
    new ProgressDialogTask(new ExpenseCategoryDeleteTask(this.owner.activity), this.owner.activity)
      .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
  }
}
