/*
 * Stand-in for GooglePlayServicesUtil of Google Play services (com.google.android.gms; on Google's
 * repository, not Maven Central): the dialog shown for a connection error that can't be resolved.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    /**
     * @return a dialog that tells the error
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
