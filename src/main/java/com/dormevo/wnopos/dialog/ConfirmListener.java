package com.dormevo.wnopos.dialog;

/**
 * Confirm listener of ConfirmDialog2 under the name onResult().
 */
public interface ConfirmListener extends ConfirmCallback {

    void onResult();

    @Override
    default void onConfirm() {
        onResult();
    }
}
