/*
 * On confirmation, runs a SaveMemberLogCallback inside a ProgressDialogTask on AsyncTask's thread
 * pool executor. That callback saves the order with any prepaid and reward logs, and the next
 * step, printing or an inventory warning, depends on its result.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ConfirmCallback;

/**
 * Saves the order with the member logs on confirm.
 */
final class SaveAndPrintCallback implements ConfirmCallback {
    final CheckoutPaymentFragment fragment;

    SaveAndPrintCallback(CheckoutPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        ProgressDialogTask task = new ProgressDialogTask(new SaveMemberLogCallback(
                fragment, (byte) 0), fragment.activity, (byte) 0);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

}
