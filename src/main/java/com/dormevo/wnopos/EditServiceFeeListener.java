/*
 * Takes the edited ServiceFee from a dialog result and passes it to the facade's saveServiceFee.
 * The work runs in the call of a ServiceFeeLoadCallback on the thread pool, behind a progress
 * dialog.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.bean.ServiceFee;

import java.util.Map;

/**
 * Saves the edited service fee.
 */
final class EditServiceFeeListener implements ResultListener {
    final ServiceFeeActivity activity;

    EditServiceFeeListener(ServiceFeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object value) {
        // Made final so the anonymous callback can capture it; any non-ServiceFee result fails
        // this cast.
        final ServiceFee serviceFee = (ServiceFee) value;
        new ProgressDialogTask(new ServiceFeeLoadCallback(activity) {
            @Override
            Map<String, Object> call() {
                return activity.serviceFeeService.saveServiceFee(serviceFee);
            }
        }, activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }
}
