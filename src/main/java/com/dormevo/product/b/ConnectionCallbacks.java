/*
 * Connection listener for GmsAsyncTask. onConnected counts down the latch shared with
 * ConnectionFailedListener, which releases the background thread waiting in doInBackground. That
 * thread then checks isConnected before running any work.
 */
package com.dormevo.product.b;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.concurrent.CountDownLatch;

/**
 * Releases the latch once the client is connected.
 */
final class ConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

    final GmsAsyncTask task;

    /**
     * Created with a count of one, so the first countDown alone releases the waiting thread.
     */
    final CountDownLatch latch;

    ConnectionCallbacks(GmsAsyncTask gmsAsyncTask, CountDownLatch countDownLatch) {
        this.task = gmsAsyncTask;
        this.latch = countDownLatch;
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        latch.countDown();
    }
}
