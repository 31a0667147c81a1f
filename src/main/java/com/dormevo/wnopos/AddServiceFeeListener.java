/*
 * Takes a ServiceFee from a dialog result and runs the facade's addServiceFee off the main thread
 * behind a progress dialog. ServiceFeeLoadCallback supplies the work through its overridden call
 * method.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.bean.ServiceFee;

import java.util.Map;

/**
 * Adds the new service fee: the facade sends it to the insert (remote "add").
 */
final class AddServiceFeeListener implements ResultListener {
    final ServiceFeeActivity activity;

    AddServiceFeeListener(ServiceFeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object value) {
        // The result must be a ServiceFee, or the cast throws.
        final ServiceFee serviceFee = (ServiceFee) value;
        new ProgressDialogTask(new ServiceFeeLoadCallback(activity) {
            @Override
            Map<String, Object> call() {
                return activity.serviceFeeService.addServiceFee(serviceFee);
            }
        }, activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }
}
