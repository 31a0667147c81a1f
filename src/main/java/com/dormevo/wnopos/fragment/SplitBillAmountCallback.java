/*
 * Applies the amount entered in BillAmountDialog to an existing unpaid bill and saves it through
 * UpdateSplitBillTask, run under a ProgressDialogTask on the thread-pool executor.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.c.ResultListener;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.bean.SplitBill;

final class SplitBillAmountCallback implements ResultListener {
    final SplitBillFragment owner;
    final SplitBill bill;
    final int index;

    SplitBillAmountCallback(SplitBillFragment splitBillFragment, SplitBill split, int i) {
        owner = splitBillFragment;
        bill = split;
        index = i;
    }

    @Override
    public final void onResult(Object result) {
        // The result is read through toString, so a null result throws here before anything is
        // saved.
        bill.setAmount(NumberUtil.toDouble(result.toString()));
        new ProgressDialogTask(new UpdateSplitBillTask(owner, bill,index), owner.activity, (byte) 0)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        (Void[]) null);
    }
}
