package com.dormevo.wnopos.dialog;

/**
 * Called when the user answers no in a ConfirmDialog2.
 */
public interface CancelCallback {

    void onCancel();
}
