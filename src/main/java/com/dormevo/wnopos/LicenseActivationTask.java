/*
 * Activates a license through a new LicenseService and handles the reply. Status 1 stores the
 * returned license, saves the license state, closes the registration dialog and recreates the
 * activity. Statuses 90 and 9 show specific error toasts and anything else a generic one, and in
 * those cases the dialog stays open for another try.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.bean.License;
import com.dormevo.product.service.LicenseService;
import com.dormevo.wnopos.dialog.ProductRegistrationDialog;

import java.util.Map;

final class LicenseActivationTask implements TaskCallback {
    private ProductRegistrationDialog dialog;
    private License license;
    private LicenseService licenseService;
    final LoginActivity activity;
    private Map<String, Object> response;

    public LicenseActivationTask(LoginActivity loginActivity, License license, ProductRegistrationDialog productRegistrationDialog) {
        this.activity = loginActivity;
        this.license = license;
        this.licenseService = new LicenseService();
        this.dialog = productRegistrationDialog;
    }

    @Override
    public final void doWork() {
        this.response = this.licenseService.activate(this.license);
    }

    @Override
    public final void onWorkFinished() {
        // A missing status falls through to the generic error branch.
        String serviceStatus = (String) this.response.get("serviceStatus");
        if ("1".equals(serviceStatus)) {
            License activated = (License) this.response.get("serviceData");
            // Set first, so the activated license is in place before the state is saved and the
            // activity is recreated.
            this.activity.licenseManager.setLicense(activated);
            this.activity.saveLicenseState();
            this.dialog.dismiss();
            this.activity.recreate();
        } else if ("90".equals(serviceStatus)) {
            // rejected activation key
            Context context = this.activity;
            Toast.makeText(context, context.getString(R.string.errorKey), Toast.LENGTH_LONG).show();
        } else if ("9".equals(serviceStatus)) {
            Toast.makeText(this.activity, (int) R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.activity, (int) R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
