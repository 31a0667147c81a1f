/*
 * Stand-in for LicenseChecker of Google Play's License Verification Library (LVL; Google source,
 * not served on Maven Central), which asks the Play Store whether this user holds a licence. There
 * is no Play Store here, so no licence can be shown: every check is refused (dontAllow), at once
 * and on the calling thread.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {

    /** The reason given to dontAllow: the user holds no licence. */
    public static final int NOT_LICENSED = 1;

    public LicenseChecker(Context context) {
    }

    /**
     * Checks the licence and tells callback. Always refused.
     */
    public synchronized void checkAccess(LicenseCheckerCallback callback) {
        callback.dontAllow(NOT_LICENSED);
    }

    /**
     * Releases the checker once its activity is gone.
     */
    public synchronized void onDestroy() {
    }
}
