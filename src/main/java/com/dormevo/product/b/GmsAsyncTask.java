package com.dormevo.product.b;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;

import java.util.concurrent.CountDownLatch;

/**
 * AsyncTask that runs its work with a connected Drive client.
 *
 */
public abstract class GmsAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress,
        Result> {

    private GoogleApiClient client;

    /**
     * @param context the context
     */
    public GmsAsyncTask(Context context) {
        client = new GoogleApiClient.Builder(context).addApi(Drive.API)
                .addScope(Drive.SCOPE_FILE).build();
    }

    @Override
    protected final Result doInBackground(Params... paramVarArgs) {
        Result result = null;
        // The count is one, so whichever listener counts down first releases the wait.
        CountDownLatch localCountDownLatch = new CountDownLatch(1);
        // Both listeners are registered before client.connect() is called.
        client.registerConnectionCallbacks(new ConnectionCallbacks(this, localCountDownLatch));
        client.registerConnectionFailedListener(new ConnectionFailedListener(this, localCountDownLatch));
        client.connect();
        // Block on the countdown.
        try {
            // Blocks the background thread. ConnectionCallbacks.onConnectionSuspended does not count down, so
            // that callback alone never releases it.
            localCountDownLatch.await();
        } catch (InterruptedException e) {
            // On interrupt the result stays null and runInBackground is never called.
            client.disconnect();
            return result;
        }
        if (client.isConnected()) {
            try {
                result = runInBackground(paramVarArgs);
            } finally {
                // Runs even when runInBackground throws.
                client.disconnect();
            }
        }
        return result;
    }

    /**
     * Override this method to perform a computation on a background thread. This method will be
     * run only after getting Client connected.
     *
     * @param params the parameters of the task.
     * @return A result
     */
    protected abstract Result runInBackground(Params... params);

    /**
     * getClient.
     */
    protected final GoogleApiClient getClient() {
        return client;
    }
}
