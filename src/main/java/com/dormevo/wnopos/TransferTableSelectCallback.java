/*
 * Takes the table confirmed in TableSelectDialog and starts TransferToTableTask for it on the
 * activity held by LoadTransferTablesTask, wrapped in a progress dialog and run on AsyncTask's
 * thread pool executor.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.c.ResultListener;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.Table;

final class TransferTableSelectCallback implements ResultListener {
    
    final LoadTransferTablesTask ltt;

    TransferTableSelectCallback(LoadTransferTablesTask ltt) {
        this.ltt = ltt;
    }

    @Override
    public void onResult(Object obj) {
        Table t = (Table) obj;
        ProgressDialogTask progDlg = new ProgressDialogTask(
                new TransferToTableTask(ltt.activity, t), ltt.activity,
                (byte) 0);
        progDlg.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
