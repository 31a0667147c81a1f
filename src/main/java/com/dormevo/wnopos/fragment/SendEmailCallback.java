/*
 * After a manager confirms, runs the fragment's paymentCallback inside a ProgressDialogTask on
 * AsyncTask's thread pool executor. Each confirmation runs that same paymentCallback instance
 * again.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ManagerConfirmListener;

/**
 * Runs the fragment's payment task after manager confirmation.
 */
final class SendEmailCallback implements ManagerConfirmListener {
    final CheckoutPaymentFragment fragment;

    SendEmailCallback(CheckoutPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onManagerConfirmed() {
        ProgressDialogTask task = new ProgressDialogTask(fragment.paymentCallback, fragment.activity, (byte) 0);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
