package com.dormevo.wnopos;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.service2.DataService;
import com.dormevo.wnopos.util.AppPreferences;

/**
 * Sends the changed settings of the terminal to the server, which hands them to the other
 * terminals with its version data. Without the server they are kept on this device only.
 */
final class SettingsChangedCallback implements TaskCallback {
    final SettingActivity activity;

    SettingsChangedCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doWork() {
        if (new AppPreferences(activity).isEnableServer()) {
            new DataService(activity).updatePreference(activity.settingHelper.getAllSettings());
        }
    }

    @Override
    public final void onWorkFinished() {
    }
}
