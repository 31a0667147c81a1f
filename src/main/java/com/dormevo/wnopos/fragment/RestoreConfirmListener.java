/*
 * Confirmation step for a restore not taken from the SD card: when the fragment's backupMode is 1
 * it calls the activity's restoreFromDrive, and in every case it then dismisses the confirm
 * dialog.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.dialog.ConfirmCallback;
import com.dormevo.wnopos.dialog.ConfirmDialog2;

final class RestoreConfirmListener implements ConfirmCallback {
    final RestoreChoiceListener parent;
    final ConfirmDialog2 dialog;

    RestoreConfirmListener(RestoreChoiceListener parent,
            ConfirmDialog2 dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        if (parent.fragment.backupMode == 1) {
            // restore from Google Drive
            parent.fragment.activity.restoreFromDrive();
        }
        dialog.dismiss();
    }
}
