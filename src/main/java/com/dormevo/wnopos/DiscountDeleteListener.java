/*
 * Takes a Discount from a result callback and runs DiscountDeleteTask for it inside a
 * ProgressDialogTask on AsyncTask's thread pool executor.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.c.ResultListener;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.Discount;

final class DiscountDeleteListener implements ResultListener {
    final DiscountActivity activity;

    DiscountDeleteListener(DiscountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object value) {
        // value must be a Discount, or the cast throws ClassCastException.
        Discount discount = (Discount) value;
        ProgressDialogTask task = new ProgressDialogTask(new DiscountDeleteTask(activity, discount), activity, (byte) 0);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

}
