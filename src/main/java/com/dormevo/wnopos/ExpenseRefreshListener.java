/*
 * When the user confirms, runs ExpenseListFilterTask for the activity inside a ProgressDialogTask
 * on AsyncTask's thread pool executor.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ConfirmCallback;

final class ExpenseRefreshListener implements ConfirmCallback {
    final ExpenseActivity activity;

    ExpenseRefreshListener(ExpenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        ProgressDialogTask task = new ProgressDialogTask(new ExpenseListFilterTask(activity), activity, (byte) 0);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

}
