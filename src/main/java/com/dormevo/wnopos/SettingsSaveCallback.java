package com.dormevo.wnopos;

import com.dormevo.product.b.TaskCallback;

/**
 * Leaves the settings screen once its settings are saved.
 */
final class SettingsSaveCallback implements TaskCallback {
    final SettingActivity activity;

    SettingsSaveCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doWork() {
    }

    @Override
    public final void onWorkFinished() {
        activity.finish();
    }
}
