/*
 * Once the user confirms, starts ExpenseCategoryClearTask for the activity inside a
 * ProgressDialogTask on AsyncTask's thread-pool executor instead of the default serial one.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ConfirmCallback;

final class ExpenseCategoryClearListener implements ConfirmCallback {
  final ExpenseCategoryActivity activity;

  ExpenseCategoryClearListener(ExpenseCategoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onConfirm() {
    new ProgressDialogTask(new ExpenseCategoryClearTask(this.activity),this.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
  }
}
