/*
 * Stand-in for ResultCallback of Google Play services (com.google.android.gms; on Google's
 * repository, not Maven Central): told the result of a PendingResult.
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {

    void onResult(R result);
}
