package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.bean.SplitBill;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pays the unpaid bill chosen in the list (the list shows the unpaid bills only, in order).
 */
final class SplitBillSelectCallback implements ResultListener {
    final SplitBillFragment fragment;

    SplitBillSelectCallback(SplitBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result) {
        List<SplitBill> unpaid = new ArrayList<SplitBill>();
        for (SplitBill bill : fragment.bills) {
            if (!bill.isPaid()) {
                unpaid.add(bill);
            }
        }
        final SplitBill bill = unpaid.get((Integer) result);
        new ProgressDialogTask(new SplitBillTask(fragment) {
            @Override
            Map<String, Object> call() {
                return fragment.helper.updateSplitBills(bill.getId(), fragment.order.getId(), true);
            }
        }, fragment.activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }
}
