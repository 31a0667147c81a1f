package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.bean.Order;

final class TransferOrderSelectCallback implements ResultListener {
    final LoadTransferOrdersTask lto;

    TransferOrderSelectCallback(LoadTransferOrdersTask lto) {
        this.lto = lto;
    }

    @Override
    public void onResult(Object obj) {
        // obj must be an Order, or the cast throws ClassCastException.
        Order order = (Order) obj;
        // The combine then runs as TransferOrderTask under a progress dialog, as a table transfer
        // does.
        new ProgressDialogTask(new TransferOrderTask(lto.activity, order), lto.activity, (byte) 0)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
