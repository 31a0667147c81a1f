/*
 * Runs the company creation call on a background worker, then acts on the status string the
 * service returns. doWork stores the result map in a field that onWorkFinished reads, so doWork
 * must run first; the owner fragment supplies the service, the company bean and the activity.
 */
package com.dormevo.wnopos.fragment;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class CompanyCreateCallback implements TaskCallback {
    private Map<String, Object> result;
    final CompanyFragment owner;

    CompanyCreateCallback(CompanyFragment companyFragment) {
        this.owner = companyFragment;
    }

    @Override
    public final void doWork() {
        result = this.owner.companyService.addCompany(this.owner.company);
    }

    @Override
    public final void onWorkFinished() {
        String status = (String) result.get("serviceStatus");
        // Status "1" closes the activity, "10" or "11" opens login with a re-login toast, and "9"
        // shows the server exception toast. Any other value, including a missing key, shows the
        // generic server error.
        if ("1"
                .equals(status)) {
            this.owner.activity.finish();
        } else if (("10"
                .equals(status))
                || ("11"
                .equals(status))) {
            IntentHelper.openLogin(this.owner.activity);
            Toast.makeText(
                    this.owner.activity,
                    R.string.msgLoginAgain,
                    Toast.LENGTH_LONG).show();
        } else if ("9"
                .equals(status)) {
            Toast.makeText(
                    this.owner.activity,
                    R.string.errorServerExcetpion,
                    Toast.LENGTH_LONG).show();

        } else {
            Toast.makeText(
                    this.owner.activity,
                    R.string.errorServer,
                    Toast.LENGTH_LONG).show();
        }
    }
}
