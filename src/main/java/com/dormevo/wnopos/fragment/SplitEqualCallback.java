/*
 * Turns the part count from the equal-split dialog into new bills and saves them. createSplitBills
 * reads the old bills for their paid amounts before the assignment replaces them. The order is
 * then marked split type 1, and SaveSplitBillsTask runs on the thread pool.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.c.ResultListener;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.NumberUtil;

final class SplitEqualCallback implements ResultListener {
    final SplitBillFragment fragment;

    SplitEqualCallback(SplitBillFragment splitBillFragment) {
        fragment = splitBillFragment;
    }

    @Override
    public final void onResult(Object result) {
        int partCount = NumberUtil.toInt((String) result);
        fragment.bills = SplitBillFragment.createSplitBills(fragment, partCount);
        fragment.order.setSplitType((short) 1);
        new ProgressDialogTask(new SaveSplitBillsTask(fragment),
                fragment.activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }
}
