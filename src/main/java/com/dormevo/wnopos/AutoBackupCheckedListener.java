/*
 * Handles a toggle in AutoBackupSettingsActivity. When the box becomes checked, clockCheckBox is
 * unchecked. In both cases backup model 2 is stored and the period settings are shown.
 */
package com.dormevo.wnopos;

import android.widget.CompoundButton;

final class AutoBackupCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AutoBackupSettingsActivity activity;

    AutoBackupCheckedListener(AutoBackupSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && activity.clockCheckBox.isChecked()) {
            activity.clockCheckBox.setChecked(false);
        }
        // This runs on uncheck as well as check, so model 2 is stored either way.
        activity.settings.setBackupModel(2);
        activity.showPeriodSettings();
    }
}
