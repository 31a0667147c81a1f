package com.dormevo.wnopos;

/**
 * Shows the given message through LoginActivity.showLicenseMessage when it runs on the UI thread.
 */
final class LicenseMessageRunnable implements Runnable {
    final LicenseCallback callback;
    final String message;

    LicenseMessageRunnable(LicenseCallback licenseCallback, String text) {
        this.callback = licenseCallback;
        this.message = text;
    }

    @Override
    public final void run() {
        this.callback.activity.showLicenseMessage(this.message);
    }
}
