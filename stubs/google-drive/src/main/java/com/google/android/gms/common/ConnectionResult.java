/*
 * Stand-in for ConnectionResult of Google Play services (com.google.android.gms:play-services-base;
 * on Google's repository, not Maven Central): why a GoogleApiClient failed to connect. The Drive
 * stand-in always connects, so none is made there; it has no resolution to offer.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * @return whether the user can resolve the failure; never, here
     */
    public boolean hasResolution() {
        return false;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Would start the activity that resolves the failure; there is none.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("No resolution for error " + errorCode);
    }
}
