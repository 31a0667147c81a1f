package com.dormevo.wnopos.dialog;

/**
 * Called when the user deletes in a dialog.
 */
public interface DeleteCallback {

    void onDelete();
}
