/*
 * Stand-in for Result of Google Play services (com.google.android.gms; on Google's repository, not
 * Maven Central): the outcome of a call, with its status.
 */
package com.google.android.gms.common.api;

public interface Result {

    Status getStatus();
}
