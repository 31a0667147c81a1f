/*
 * Stores the fragment's current company through the tax settings facade in the background. On
 * success it refreshes the tax summary and puts the company on the application. doWork stores the
 * result, which onWorkFinished reads. Statuses "10"/"11" open login, "9" shows a server-exception
 * toast, and others show a generic error toast.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class TableLoadTask2 implements TaskCallback {
    final SettingPreferenceFragment owner;
    private Map<String, Object> result;

    private TableLoadTask2(SettingPreferenceFragment paramSettingPreferenceFragment) {
        owner = paramSettingPreferenceFragment;
    }

    TableLoadTask2(SettingPreferenceFragment paramSettingPreferenceFragment, byte unused) {
        this(paramSettingPreferenceFragment);
    }

    @Override
    public final void doWork() {
        // Sends the company object held by the owner when the task runs, so changes made before
        // this point are included.
        result = owner.taxSettings.updateCompany(owner.company);
    }

    @Override
    public final void onWorkFinished() {
        String str = (String) result.get("serviceStatus");
        if ("1".equals(str)) {
            // The summary refresh and the app-wide company update happen only on status "1", so a
            // failed save leaves both unchanged.
            owner.updateTaxSummary();
            ((POSApp) owner.settingActivity.getApplicationContext()).setCompany(owner.company);
            return;
        }
        // An early return after each branch means one failure produces exactly one login action or
        // one toast.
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
