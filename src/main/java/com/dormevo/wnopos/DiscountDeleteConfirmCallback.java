/*
 * When the confirm dialog is accepted, runs DiscountLoadByIdTask for the listener's activity and
 * discount id on the thread pool behind a progress dialog.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ConfirmCallback;

/**
 * Deletes the discount once the deletion is confirmed.
 */
final class DiscountDeleteConfirmCallback implements ConfirmCallback {
    final DiscountDeleteConfirmListener listener;

    DiscountDeleteConfirmCallback(DiscountDeleteConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        // Both the activity and the discount are read from the listener at confirmation time.
        new ProgressDialogTask(new DiscountLoadByIdTask(listener.activity, listener.discount.getId()),
                listener.activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }
}
