/*
 * Turns the amount entered in the dialog into a new bill and marks the order as split by amount.
 * The bill is added on the server in the background, and SplitBillTask shows the bills the server
 * answers with.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.ResultListener;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.bean.SplitBill;

import java.util.Map;

/**
 * Adds a bill of the entered amount to the order.
 */
final class SplitBillAddCallback implements ResultListener {
    final SplitBillFragment fragment;

    SplitBillAddCallback(SplitBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result) {
        // Declared final so the anonymous task below can read it on the worker thread.
        final SplitBill bill = new SplitBill();
        // The dialog result is read through toString, so any object whose text is a number works.
        bill.setAmount(NumberUtil.toDouble(result.toString()));
        // Marks the order as split by amount.
        fragment.order.setSplitType((short) 1);
        new ProgressDialogTask(new SplitBillTask(fragment) {
            @Override
            Map<String, Object> call() {
                return fragment.helper.addSplitBill(bill, fragment.order.getId());
            }
        }, fragment.activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }
}
