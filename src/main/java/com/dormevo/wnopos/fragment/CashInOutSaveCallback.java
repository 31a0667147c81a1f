/*
 * Receives a CashInOut result, pairs it with the owning CashInOutListFragment in a CashInOutTask,
 * and runs that inside a ProgressDialogTask on AsyncTask's thread pool executor, so the listener
 * returns without waiting for the task.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.c.ResultListener;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.CashInOut;

/**
 * Saves the returned cash in/out entry in a background task.
 */
final class CashInOutSaveCallback implements ResultListener {
    final CashInOutListFragment fragment;

    CashInOutSaveCallback(CashInOutListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result) {
        CashInOut cio = (CashInOut) result;
        ProgressDialogTask task = new ProgressDialogTask(new CashInOutTask(fragment, cio), fragment.activity,
                (byte) 0);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

}
