/*
 * Once the user confirms, runs ExpenseItemClearTask for the item activity inside a
 * ProgressDialogTask on AsyncTask's thread-pool executor.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ConfirmCallback;

final class ExpenseItemClearListener implements ConfirmCallback {
  final ExpenseItemActivity activity;

  ExpenseItemClearListener(ExpenseItemActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onConfirm() {
    new ProgressDialogTask(new ExpenseItemClearTask(this.activity),this.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
  }
}
