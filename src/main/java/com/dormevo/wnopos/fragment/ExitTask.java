/*
 * Callback pair for a CustomerEditFragment save. doWork passes the host's customer to
 * customerService.addCustomer and keeps the returned map, and onWorkFinished reads its
 * serviceStatus, so doWork must run first.
 */
package com.dormevo.wnopos.fragment;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class ExitTask implements TaskCallback {
    final CustomerEditFragment host;

    private Map<String, Object> result;

    ExitTask(CustomerEditFragment customerEditFragment) {
        host = customerEditFragment;
    }

    @Override
    public final void doWork() {
        result = host.customerService.addCustomer(host.customer);
    }

    @Override
    public final void onWorkFinished() {

        String status = (String) result.get("serviceStatus");

        // Status 1 resets the form and closes the activity, and 10 or 11 opens login. Status 9 and
        // any other value, null included, only show an error toast and leave the form as it is.
        if ("1".equals(status)) {
            host.resetForm();
            host.activity.finish();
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
