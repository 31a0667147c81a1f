/*
 * After a manager confirms, runs a PrinterTask for the activity's receipt printer as a background
 * task behind a progress dialog.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ManagerConfirmListener;

/**
 * Opens the cash drawer once a manager has confirmed.
 */
final class CashDrawerCallback implements ManagerConfirmListener {
    final TableListActivity activity;

    CashDrawerCallback(TableListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onManagerConfirmed() {
        // The printer is read from the activity at confirmation time, not when this callback is
        // created.
        PrinterTask printerTask = new PrinterTask(activity, activity.receiptPrinter);
        ProgressDialogTask dialogTask = new ProgressDialogTask(printerTask, activity, (byte) 0);
        // Run on the thread pool, so it does not wait behind tasks on the serial executor.
        dialogTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
    }
}
