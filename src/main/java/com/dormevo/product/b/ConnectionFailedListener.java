package com.dormevo.product.b;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.concurrent.CountDownLatch;

/**
 * handle the connection failed.
 */
final class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

    final GmsAsyncTask task;

    final CountDownLatch latch;

    ConnectionFailedListener(GmsAsyncTask gmsAsyncTask, CountDownLatch countDownLatch) {
        this.task = gmsAsyncTask;
        this.latch = countDownLatch;
    }

    /**
     * Counts down the same latch as ConnectionCallbacks, so doInBackground resumes and checks
     * client.isConnected() before any work.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        // Unblock on the countdown.
        latch.countDown();
    }
}
