/*
 * Deletes a service fee captured at construction. It does this by passing its id to the facade's
 * deleteServiceFee, on a background thread behind a progress dialog, when the dialog is dismissed.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.DismissListener;
import com.dormevo.wnopos.bean.ServiceFee;

import java.util.Map;

/**
 * Deletes the service fee: the facade sends its id to the delete.
 */
final class DeleteServiceFeeListener implements DismissListener {
    final ServiceFeeActivity activity;
    /**
     * Fixed when the listener is created; only its id is used.
     */
    final ServiceFee serviceFee;

    DeleteServiceFeeListener(ServiceFeeActivity activity, ServiceFee serviceFee) {
        this.activity = activity;
        this.serviceFee = serviceFee;
    }

    @Override
    public void onDismiss() {
        new ProgressDialogTask(new ServiceFeeLoadCallback(activity) {
            @Override
            Map<String, Object> call() {
                // Runs inside the task's background work, not on the main thread.
                return activity.serviceFeeService.deleteServiceFee(serviceFee.getId());
            }
        }, activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }
}
