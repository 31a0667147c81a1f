/*
 * Stand-in for GoogleApiClient of Google Play services (com.google.android.gms; on Google's
 * repository, not Maven Central), the signed-in connection to Google's services. There is no
 * sign-in here: connect() connects at once and tells the connection callbacks on the calling
 * thread. The Drive stand-in keeps its files on this device, in the client's context.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    /** Told when the client has connected or lost the connection. */
    public interface ConnectionCallbacks {

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /** Told when the client could not connect. */
    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }

    /** Builds a client for some services. */
    public static final class Builder {

        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        /**
         * The stand-in never fails to connect, so this listener is never told.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient(context.getApplicationContext());
            client.callbacks.addAll(callbacks);
            return client;
        }
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
    private boolean connected;

    GoogleApiClient(Context context) {
        this.context = context;
    }

    /**
     * @return the application context the client was built in
     */
    public Context getContext() {
        return context;
    }

    /**
     * Connects, and tells every connection callback.
     */
    public void connect() {
        connected = true;
        for (ConnectionCallbacks callback : new ArrayList<ConnectionCallbacks>(callbacks)) {
            callback.onConnected(null);
        }
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public void registerConnectionCallbacks(ConnectionCallbacks listener) {
        callbacks.add(listener);
    }

    /**
     * The stand-in never fails to connect, so this listener is never told.
     */
    public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
    }
}
