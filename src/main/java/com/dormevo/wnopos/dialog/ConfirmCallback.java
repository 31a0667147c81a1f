package com.dormevo.wnopos.dialog;

/**
 * Called when the user confirms a ConfirmDialog2.
 */
public interface ConfirmCallback {

    void onConfirm();
}
