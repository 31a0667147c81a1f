/*
 * Starts deletion once the user confirms. It wraps a LoginCheckCallback bound to the receipt
 * dialog in a ProgressDialogTask and runs it on AsyncTask's shared thread-pool executor rather
 * than the default serial one.
 */
package com.dormevo.wnopos.dialog;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;

final class DeleteOrderListener implements ConfirmCallback {

    private final ReceiptDetailDialog receiptDialog;

    DeleteOrderListener(ReceiptDetailDialog receiptDialog) {
        this.receiptDialog = receiptDialog;
    }

    @Override
    public final void onConfirm() {
        ProgressDialogTask<Void> progressDialogTask = new ProgressDialogTask<>(
                new LoginCheckCallback(receiptDialog), receiptDialog.context);
        progressDialogTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }
}
