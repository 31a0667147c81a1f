package com.dormevo.product.b;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.common.api.n;
import com.google.android.gms.common.api.o;
import com.google.android.gms.drive.b_2;

import java.util.concurrent.CountDownLatch;

/**
 * AsyncTask that runs its work with a connected Drive client.
 *
 */
public abstract class GmsAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress,
        Result> {

    private n client;

    /**
     * @param context the context
     */
    public GmsAsyncTask(Context context) {
        client = new o(context).a(b_2.f)
                .a(b_2.b).a();
    }

    @Override
    protected final Result doInBackground(Params... paramVarArgs) {
        Result result = null;
        // The count is one, so whichever listener counts down first releases the wait.
        CountDownLatch localCountDownLatch = new CountDownLatch(1);
        // Both listeners are registered before client.b() is called.
        client.a(new ConnectionCallbacks(this, localCountDownLatch));
        client.a(new ConnectionFailedListener(this, localCountDownLatch));
        client.b();
        // Block on the countdown.
        try {
            // Blocks the background thread. ConnectionCallbacks.a(int) does not count down, so
            // that callback alone never releases it.
            localCountDownLatch.await();
        } catch (InterruptedException e) {
            // On interrupt the result stays null and runInBackground is never called.
            return result;
        }
        if (client.d()) {
            try {
                result = runInBackground(paramVarArgs);
            } finally {
                // Runs even when runInBackground throws.
                client.c();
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
    protected final n getClient() {
        return client;
    }
}
