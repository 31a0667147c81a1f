/*
 * Stand-in for Scope of Google Play services (com.google.android.gms; on Google's repository, not
 * Maven Central): an access scope a GoogleApiClient asks for.
 */
package com.google.android.gms.common.api;

public final class Scope {

    private final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return uri;
    }
}
