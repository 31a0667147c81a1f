package com.dormevo.common.dialog;

/**
 * Listener used when the finish button of MessageDialog is clicked.
 */
public interface FinishListener {

    void onFinish();
}
