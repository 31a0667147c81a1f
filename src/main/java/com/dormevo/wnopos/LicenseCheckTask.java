/*
 * doWork asks the server about the license held by licenseManager and replaces it only when the
 * status is 1 and the returned license exists and is enabled. The status is kept in a field so
 * that onWorkFinished can refresh the license info only on status 1.
 */
package com.dormevo.wnopos;

import android.text.TextUtils;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.bean.License;
import com.dormevo.product.service.LicenseService;

import java.util.Map;

/**
 * Rechecks the stored license with the server. Afterwards it shows login if a license key is
 * stored, and otherwise starts the Google Play license check.
 */
final class LicenseCheckTask implements TaskCallback {
    private String status;
    private Map<String, Object> response;
    final LoginActivity activity;

    LicenseCheckTask(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void doWork() {
        this.response = new LicenseService().checkLicense(this.activity.licenseManager.getLicense());
        this.status = (String) this.response.get("serviceStatus");
        License license = (License) this.response.get("serviceData");
        if ("1".equals(this.status) && license != null && license.isEnable()) {
            this.activity.licenseManager.setLicense(license);
        }
    }

    @Override
    public final void onWorkFinished() {
        if ("1".equals(this.status)) {
            this.activity.updateLicenseInfo();
        }
        // The branch depends only on the stored key, not on the status, so a failed server check
        // still leads to login when a key is stored.
        if (!TextUtils.isEmpty(this.activity.licenseManager.getLicenseKey())) {
            this.activity.showLogin();
        } else {
            this.activity.startPlayLicenseCheck();
        }
    }
}
