package com.dormevo.product.b;

import com.google.android.gms.common.a_2;
import com.google.android.gms.common.api.q;

import java.util.concurrent.CountDownLatch;

/**
 * handle the connection failed.
 */
final class ConnectionFailedListener implements q {

    final GmsAsyncTask task;

    final CountDownLatch latch;

    ConnectionFailedListener(GmsAsyncTask gmsAsyncTask, CountDownLatch countDownLatch) {
        this.task = gmsAsyncTask;
        this.latch = countDownLatch;
    }

    /**
     * Counts down the same latch as ConnectionCallbacks, so doInBackground resumes and checks
     * client.d() before any work.
     */
    @Override
    public final void a(a_2 result) {
        // Unblock on the countdown.
        latch.countDown();
    }
}
