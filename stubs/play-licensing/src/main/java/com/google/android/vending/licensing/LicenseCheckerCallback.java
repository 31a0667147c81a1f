/*
 * Stand-in for LicenseCheckerCallback of Google Play's License Verification Library (LVL; Google
 * source, not served on Maven Central): what a licence check answers.
 */
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {

    /**
     * The app may be used.
     */
    void allow();

    /**
     * The app may not be used.
     *
     * @param reason why not
     */
    void dontAllow(int reason);

    /**
     * The check itself failed.
     *
     * @param errorCode what went wrong
     */
    void applicationError(int errorCode);
}
