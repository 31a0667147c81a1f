/*
 * Callback pair that calls customerService.deleteCustomer with the id given at construction,
 * stored as orderId, and then reacts to the returned serviceStatus. onWorkFinished needs the map
 * that doWork stored.
 */
package com.dormevo.wnopos.fragment;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class LoadStatusTask implements TaskCallback {
    final CustomerEditFragment host;

    private Map<String, Object> result;
    private int orderId;

    public LoadStatusTask(CustomerEditFragment customerEditFragment, int id) {
        host = customerEditFragment;
        this.orderId = id;
    }

    @Override
    public final void doWork() {
        result = host.customerService.deleteCustomer(orderId);
    }

    @Override
    public final void onWorkFinished() {

        String status = (String) result.get("serviceStatus");

        // Status 1 resets the form and finishes the activity, and 25 shows the msgOrderUse toast
        // and keeps the screen. Status 10 or 11 opens login, while 9 and anything else show an
        // error.
        if ("1".equals(status)) {
            host.resetForm();
            host.activity.finish();
        } else if ("25".equals(status)) {
            Toast.makeText(host.activity, R.string.msgOrderUse, Toast.LENGTH_LONG).show();
        } else if ("10".equals(status) || "11".equals(status)) {
            // go to Login activity
            IntentHelper.openLogin(host.activity);
            Toast.makeText(host.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(host.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(host.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
