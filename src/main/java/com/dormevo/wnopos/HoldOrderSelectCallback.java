/*
 * When a held order is picked in RetrieveOrderDialog, starts LoadHoldOrderTask for that id under a
 * progress dialog on AsyncTask's thread pool, bound to the activity of the LoadHoldOrdersTask that
 * built the dialog.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.OnOrderSelectListener;

final class HoldOrderSelectCallback implements OnOrderSelectListener {
    final LoadHoldOrdersTask loh;

    HoldOrderSelectCallback(LoadHoldOrdersTask loh) {
        this.loh = loh;
    }

    @Override
    public void onOrderSelected(long id) {
        // get order detail from server
        ProgressDialogTask progDlg = new ProgressDialogTask(
                new LoadHoldOrderTask(loh.activity, id), loh.activity,
                (byte) 0);
        progDlg.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
