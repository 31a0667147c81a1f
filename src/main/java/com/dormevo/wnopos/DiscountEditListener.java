/*
 * Takes a Discount from a result callback and runs DiscountSaveTask for it inside a
 * ProgressDialogTask on AsyncTask's thread pool executor.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.c.ResultListener;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.Discount;

final class DiscountEditListener implements ResultListener  {
    final DiscountActivity activity;

    DiscountEditListener(DiscountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object value) {
        // value must be a Discount, or the cast throws; a null value passes the cast and reaches
        // the task.
        Discount discount = (Discount) value;
        ProgressDialogTask task = new ProgressDialogTask(new DiscountSaveTask(activity, discount), activity, (byte) 0);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

}
