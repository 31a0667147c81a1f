/*
 * Runs a service fee request and, on success, replaces the activity's fee list with the returned
 * data and shows it again. doWork stores whatever call returns, and onWorkFinished reads it
 * afterwards. call is the only method that is not final, so a subclass can send a different
 * request and still reuse the status handling.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.ServiceFee;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

/**
 * Runs one service fee call and shows the fee list it answers with.
 */
class ServiceFeeLoadCallback implements TaskCallback {
    final ServiceFeeActivity activity;
    private Map<String, Object> result;

    ServiceFeeLoadCallback(ServiceFeeActivity activity) {
        this.activity = activity;
    }

    /**
     * By default this loads all fees. An override must return a map whose serviceData is a List of
     * ServiceFee whenever serviceStatus is 1.
     */
    Map<String, Object> call() {
        return activity.serviceFeeService.loadServiceFees();
    }

    @Override
    public final void doWork() {
        result = call();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onWorkFinished() {
        String status = (String) result.get("serviceStatus");
        if ("1".equals(status)) {
            activity.serviceFees = (List<ServiceFee>) result.get("serviceData");
            activity.displayServiceFees();
        } else if ("10".equals(status) || "11".equals(status)) {
            IntentHelper.openLogin(activity);
            Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
