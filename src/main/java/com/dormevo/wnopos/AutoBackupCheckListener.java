/*
 * Handles a checkbox on the auto-backup settings screen: checking it unchecks the activity's
 * period checkbox, and on every change, checked or not, backup model 1 is saved and the clock
 * settings are shown.
 */
package com.dormevo.wnopos;

import android.widget.CompoundButton;

final class AutoBackupCheckListener implements CompoundButton.OnCheckedChangeListener {

    final AutoBackupSettingsActivity activity;

    AutoBackupCheckListener(AutoBackupSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked && activity.periodCheckBox.isChecked()) {
            activity.periodCheckBox.setChecked(false);
        }
        activity.backupPrefs.setBackupModel(1);
        activity.showClockSettings();
    }
}
