/*
 * Stand-in for Status of Google Play services (com.google.android.gms; on Google's repository, not
 * Maven Central): whether a call succeeded. A Status is its own Result.
 */
package com.google.android.gms.common.api;

public final class Status implements Result {

    public static final Status SUCCESS = new Status(0);
    /** the call failed (a missing file, a failed read or write) */
    public static final Status FAILURE = new Status(13);

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public Status getStatus() {
        return this;
    }
}
