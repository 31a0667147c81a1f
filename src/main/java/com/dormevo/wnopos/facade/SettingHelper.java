package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.util.AppPreferences;

import java.util.Map;

/**
 * The settings of the terminal as one map of key to text value.
 */
public final class SettingHelper {
    private AppPreferences preferences;

    public SettingHelper(Context context) {
        this.preferences = new AppPreferences(context);
    }

    /**
     * @return the backed-up preference keys with their values as text
     */
    public Map<String, String> getAllSettings() {
        return preferences.getBackupPreferences();
    }
}
