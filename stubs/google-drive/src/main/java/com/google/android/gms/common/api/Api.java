/*
 * Stand-in for Api of Google Play services (com.google.android.gms; on Google's repository, not
 * Maven Central): a service a GoogleApiClient is built for, such as Drive.API.
 */
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
