package com.dormevo.wnopos.dialog;

/**
 * Called with the saved object when the user saves in a dialog.
 */
public interface SaveCallback {

    void onSave(Object obj);
}
