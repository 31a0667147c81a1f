/*
 * Confirmation callback that starts a ProgressDialogTask wrapping an InventoryItemTaskCallback for
 * the owning fragment. The task runs on AsyncTask's thread pool instead of the default serial
 * executor, with a null parameter array.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ConfirmCallback;

final class ExecuteLoadTaskAction implements ConfirmCallback {
    final CashHistoryDetailFragment owner;

    ExecuteLoadTaskAction(CashHistoryDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        new ProgressDialogTask(new InventoryItemTaskCallback(owner), owner.activity)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
    }
}
