/*
 * Receives the licensing library's verdict for the login activity. allow saves the license state,
 * updates the shown license info and opens login. dontAllow and applicationError show a toast with
 * the reason code and a license-expired message, and applicationError also adds the code to ACRA's
 * custom report data. All three callbacks do nothing once the activity is finishing.
 */
package com.dormevo.wnopos;

import android.os.Handler;
import android.widget.Toast;

import com.google.android.vending.licensing.LicenseCheckerCallback;

import org.acra.ACRA;

final class LicenseCallback implements LicenseCheckerCallback {
    private Handler handler;
    final LoginActivity activity;

    private LicenseCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
        this.handler = new Handler();
    }

    LicenseCallback(LoginActivity loginActivity, byte b) {
        this(loginActivity);
    }

    @Override
    public final void allow() {
        if (!this.activity.isFinishing()) {
            this.activity.saveLicenseState();
            this.activity.updateLicenseInfo();
            this.activity.showLogin();
        }
    }

    @Override
    public final void dontAllow(int i) {
        if (!this.activity.isFinishing()) {
            Toast.makeText(this.activity, "dont allow reason: " + i, Toast.LENGTH_LONG).show();
            // The message is posted through runOnUiThread, so it is shown on the UI thread no
            // matter which thread delivers dontAllow.
            this.activity.runOnUiThread(new LicenseMessageRunnable(this, String.format(this.activity.getString(R.string.titleLicenseExpire), this.activity.getString(R.string.dormevo_app_name))));
        }
    }

    @Override
    public final void applicationError(int i) {
        if (!this.activity.isFinishing()) {
            Toast.makeText(this.activity, "application Error: " + i, Toast.LENGTH_LONG).show();
            this.activity.showLicenseMessage(String.format(this.activity.getString(R.string.titleLicenseExpire), this.activity.getString(R.string.dormevo_app_name)));
            ACRA.getErrorReporter().putCustomData("License", "application error:" + i);
        }
    }
}
