package com.dormevo.wnopos;

import java.util.HashMap;
import java.util.Map;

/**
 * The last settings saved by DatabaseActivity.backupSettings, kept for the running app.
 */
final class PosSettings {
    private static final Map<String, String> savedSettings = new HashMap<String, String>();

    private PosSettings() {
    }

    static void saveSettings(Map<String, String> settings) {
        synchronized (savedSettings) {
            savedSettings.clear();
            savedSettings.putAll(settings);
        }
    }
}
