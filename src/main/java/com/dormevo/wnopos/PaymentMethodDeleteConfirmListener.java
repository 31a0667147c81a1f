/*
 * On confirmation, removes the payment method held by the given delete listener. It runs a
 * PaymentMethodRemoveTask for that method's id inside a ProgressDialogTask on AsyncTask's thread
 * pool executor, and the listener supplies both the activity and the method.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ConfirmCallback;

/**
 * Deletes the payment method once the deletion is confirmed.
 */
final class PaymentMethodDeleteConfirmListener implements ConfirmCallback {
    final PaymentMethodDeleteListener listener;

    PaymentMethodDeleteConfirmListener(PaymentMethodDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        new ProgressDialogTask(new PaymentMethodRemoveTask(listener.activity, listener.method.getId()),
                listener.activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }
}
