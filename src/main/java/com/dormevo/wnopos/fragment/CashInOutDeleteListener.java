/*
 * When its dialog is dismissed, starts a ProgressDialogTask on the shared thread pool executor.
 * The task wraps a ReservationListLoadTask built from the owning list fragment and the held
 * CashInOut's id.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.c.DismissListener;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.CashInOut;

final class CashInOutDeleteListener implements DismissListener {
    private final CashInOutListFragment owner;
    private final CashInOut cashInOut;

    CashInOutDeleteListener(CashInOutListFragment owner, CashInOut cashInOut) {
        this.owner = owner;
        this.cashInOut = cashInOut;
    }

    @Override
    public void onDismiss() {
        new ProgressDialogTask(new ReservationListLoadTask(owner, cashInOut.getId()),
                owner.activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
