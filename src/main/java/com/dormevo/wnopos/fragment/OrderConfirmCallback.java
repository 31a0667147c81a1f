/*
 * Listener for the take-order confirmation dialog; confirming submits the fragment's orderItems by
 * running SubmitOrderTask under a ProgressDialogTask.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.OrderConfirmListener;

final class OrderConfirmCallback implements OrderConfirmListener {
    final CustomerTakeOrderFragment fragment;

    OrderConfirmCallback(CustomerTakeOrderFragment customerTakeOrderFragment) {
        this.fragment = customerTakeOrderFragment;
    }

    @Override
    public void onConfirm() {
        // The thread pool executor lets this run alongside other AsyncTasks instead of queuing
        // behind them.
        new ProgressDialogTask(new SubmitOrderTask(fragment), fragment.activity, (byte) 0)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
