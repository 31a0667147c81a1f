/*
 * Stand-in for BugSense's BugSenseHandler (com.bugsense:bugsense), a crash-reporting client whose
 * service is gone and which is not served on Maven Central. Crashes are reported by ACRA and the
 * app's own crash log; this stand-in only records that a session was asked for.
 */
package com.bugsense.trace;

import android.content.Context;

public final class BugSenseHandler {

    private static String apiKey;

    private BugSenseHandler() {
    }

    /**
     * Starts a crash-reporting session for the given key. Nothing is sent anywhere.
     */
    public static void initAndStartSession(Context context, String key) {
        apiKey = key;
    }
}
