/*
 * Copies the number typed in the host's integralValueView onto its customer as reward points and
 * saves the customer with updateCustomer. On status 1 it then resets the form and closes the
 * activity.
 */
package com.dormevo.wnopos.fragment;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class SaveRewardPointAndRefreshTask implements TaskCallback {
    final CustomerEditFragment host;

    private Map<String, Object> result;

    SaveRewardPointAndRefreshTask(CustomerEditFragment customerEditFragment) {
        host = customerEditFragment;
    }

    @Override
    public final void doWork() {
        // The view text is parsed with NumberUtil.parseNumber, so the stored points are whatever
        // that parser makes of the typed text.
        host.customer.setRewardPoint(NumberUtil.parseNumber(host.integralValueView.getText().toString()));
        result = host.customerService.updateCustomer(host.customer);
    }

    @Override
    public final void onWorkFinished() {
        String status = (String) result.get("serviceStatus");

        // Statuses 10 and 11 open login; 9 and any other value show an error and leave the screen
        // open.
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
