/*
 * Saves a company's service fee setting for one slot and then updates the settings screen. doWork
 * stores the service result, and onWorkFinished branches on its status string. On status "1" the
 * matching summary is refreshed and the company is stored on the application. Statuses "10" and
 * "11" open login, "9" shows a server-exception toast, and all others show a generic error toast.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class CompanyTask implements TaskCallback {
    final SettingPreferenceFragment owner;
    private Company company;
    private int position;
    private Map<String, Object> result;

    public CompanyTask(SettingPreferenceFragment paramSettingPreferenceFragment, Company paramCompany, int paramInt) {
        owner = paramSettingPreferenceFragment;
        company = paramCompany;
        position = paramInt;
    }

    @Override
    public final void doWork() {
        // Runs off the UI thread inside the progress task. The position goes to the save call
        // together with the company.
        result = owner.taxSettings.updateCompanySetting(company, position);
    }

    @Override
    public final void onWorkFinished() {
        String str = (String) result.get("serviceStatus");
        if ("1".equals(str)) {
            // Positions 0 to 3 refresh the dine-in, take-out, delivery and bar tab service fee
            // summaries. Any other position refreshes nothing but still stores the company on the
            // application.
            if (position == 0) {
                owner.updateDineInServiceFeeSummary();
            } else if (position == 1) {
                owner.updateTakeOutServiceFeeSummary();
            } else if (position == 2) {
                owner.updateDeliveryServiceFeeSummary();
            } else if (position == 3) {
                owner.updateBarTabServiceFeeSummary();
            }
            ((POSApp) owner.settingActivity.getApplicationContext()).setCompany(company);
            return;
        }
        // The branches for "10"/"11" and "9" each return early, so exactly one toast or login
        // action happens per result.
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
