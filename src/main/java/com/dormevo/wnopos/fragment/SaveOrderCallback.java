/*
 * After a manager confirms, builds a PrinterTask from the fragment's activity and receipt printer
 * setting and runs it inside a ProgressDialogTask on AsyncTask's thread pool executor. The
 * listener itself only creates and starts the task.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.PrinterTask;
import com.dormevo.wnopos.dialog.ManagerConfirmListener;

/**
 * Runs the printer task after manager confirmation.
 */
final class SaveOrderCallback implements ManagerConfirmListener {
    final CheckoutPaymentFragment fragment;

    SaveOrderCallback(CheckoutPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onManagerConfirmed() {
        ProgressDialogTask task = new ProgressDialogTask(
                new PrinterTask(fragment.activity, fragment.receiptPrinterSetting), fragment.activity, (byte) 0);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
