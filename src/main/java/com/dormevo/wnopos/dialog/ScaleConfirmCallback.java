package com.dormevo.wnopos.dialog;

/**
 * Called when the user confirms pairing a scale.
 */
public interface ScaleConfirmCallback {

    void onConfirm();
}
