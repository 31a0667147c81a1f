/*
 * When the user confirms, dismisses the expense dialog of the ExpenseDeleteListener and runs
 * ExpenseQueryLoader for its activity inside a ProgressDialogTask on AsyncTask's thread pool
 * executor.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ConfirmCallback;

final class ExpenseDeleteConfirmListener implements ConfirmCallback {
    final ExpenseDeleteListener deleteListener;


    ExpenseDeleteConfirmListener(ExpenseDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onConfirm() {
        // Both the dialog and the activity are read from the ExpenseDeleteListener that created
        // this callback.
        deleteListener.expenseDialog.dismiss();
        ProgressDialogTask task = new ProgressDialogTask(new ExpenseQueryLoader(deleteListener.activity), deleteListener.activity, (byte) 0);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

}
