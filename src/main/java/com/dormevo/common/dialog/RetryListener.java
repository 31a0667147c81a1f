package com.dormevo.common.dialog;

/**
 * Listener used when the retry button of MessageDialog is clicked.
 */
public interface RetryListener {

    void onRetry();
}
