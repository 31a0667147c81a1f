/*
 * Once a manager confirms, starts PrinterTask with the activity and its printerSetting, wrapped in
 * a ProgressDialogTask and run on AsyncTask's thread pool executor.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ManagerConfirmListener;

final class RetailOpenCallback implements ManagerConfirmListener {
    final TakeOrderRetailActivity activity;

    RetailOpenCallback(TakeOrderRetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onManagerConfirmed() {
        ProgressDialogTask task = new ProgressDialogTask(new PrinterTask(
                activity, activity.printerSetting), activity,
                (byte) 0);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
