/*
 * On confirmation, runs ReloadCallback for the cash history fragment on the thread pool, wrapped
 * in a ProgressDialogTask bound to the owner's activity.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ConfirmCallback;

final class ReloadListener implements ConfirmCallback {
    final CashHistoryFragment owner;

    ReloadListener(CashHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm() {
        new ProgressDialogTask(new ReloadCallback(owner), owner.activity, (byte) 0)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
