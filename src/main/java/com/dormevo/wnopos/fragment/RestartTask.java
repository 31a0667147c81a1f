/*
 * Resets the data through the tax settings facade in the background. On success it resets the
 * application and restarts the settings activity. doWork stores the service result, and
 * onWorkFinished reads it, so the two must run in that order. Statuses "10"/"11" open login, "9"
 * shows a server-exception toast, and others show a generic error toast.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class RestartTask implements TaskCallback {
    final SettingPreferenceFragment owner;
    private Map<String, Object> result;

    private RestartTask(SettingPreferenceFragment paramSettingPreferenceFragment) {
        owner = paramSettingPreferenceFragment;
    }

    RestartTask(SettingPreferenceFragment paramSettingPreferenceFragment, byte unused) {
        this(paramSettingPreferenceFragment);
    }

    @Override
    public final void doWork() {
        // Runs off the UI thread inside the progress task. Only the returned status decides what
        // happens next.
        result = owner.taxSettings.resetData();
    }

    @Override
    public final void onWorkFinished() {
        String str = (String) result.get("serviceStatus");
        if ("1".equals(str)) {
            ((POSApp) owner.settingActivity.getApplication()).reset();
            // Relaunches with the same intent that started the settings activity, then finishes
            // the current instance, so one fresh copy replaces it.
            Intent localIntent = owner.settingActivity.getIntent();
            localIntent.addFlags(65536);
            owner.startActivity(localIntent);
            owner.settingActivity.finish();
            return;
        }
        if (("10".equals(str)) || ("11".equals(str))) {
            IntentHelper.openLogin(owner.settingActivity);
            Toast.makeText(owner.settingActivity, owner.settingActivity.getString(R.string.msgLoginAgain), Toast.LENGTH_LONG).show();
            return;
        }
        if ("9".equals(str)) {
            Toast.makeText(owner.settingActivity, owner.settingActivity.getString(R.string.errorServerExcetpion), Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(owner.settingActivity, owner.settingActivity.getString(R.string.errorServer), Toast.LENGTH_LONG).show();
    }
}
