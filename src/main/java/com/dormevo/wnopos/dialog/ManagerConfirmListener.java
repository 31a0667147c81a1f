package com.dormevo.wnopos.dialog;

/**
 * Called only after the manager password was verified, just before the dialog closes.
 */
public interface ManagerConfirmListener {

    /**
     * On click Ok.
     *
     */
    void onManagerConfirmed();

}
