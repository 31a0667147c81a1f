/*
 * Stand-in for PendingResult of Google Play services (com.google.android.gms; on Google's
 * repository, not Maven Central): the result of a call. The Drive stand-in does its work at once,
 * so the result is always ready: await returns it and a callback gets it straight away.
 */
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /**
     * @return the result
     */
    public R await() {
        return result;
    }

    /**
     * Hands the result to callback.
     */
    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
