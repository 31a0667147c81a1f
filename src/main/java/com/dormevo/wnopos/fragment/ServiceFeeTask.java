/*
 * Loads the service fee list in the background for the settings screen. On status "1" it adds a
 * no-surcharge entry at the front and refreshes all four service fee summaries. doWork stores the
 * service result, which onWorkFinished then reads. Statuses "10"/"11" open login, "9" shows a
 * server-exception toast, and others show a generic error toast.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.ServiceFee;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class ServiceFeeTask implements TaskCallback {
    final SettingPreferenceFragment owner;
    private Map<String, Object> result;

    private ServiceFeeTask(SettingPreferenceFragment paramSettingPreferenceFragment) {
        owner = paramSettingPreferenceFragment;
    }

    ServiceFeeTask(SettingPreferenceFragment paramSettingPreferenceFragment, byte unused) {
        this(paramSettingPreferenceFragment);
    }

    @Override
    public final void doWork() {
        result = owner.serviceFeeFacade.loadServiceFees();
    }

    @Override
    public final void onWorkFinished() {
        String str = (String) result.get("serviceStatus");
        if ("1".equals(str)) {
            // The list is stored on the owner and then changed in place, so the returned list must
            // support add.
            owner.serviceFees = ((List) result.get("serviceData"));
            ServiceFee fee = new ServiceFee();
            // Id -1 marks the added no-surcharge choice. With three fees from the service, the
            // list holds four, and index 0 is this entry.
            fee.setId(-1);
            fee.setName(owner.getString(R.string.lbNoSubcharge));
            owner.serviceFees.add(0, fee);
            // All four summaries are refreshed after the entry is added, so they read the final
            // list.
            owner.updateDineInServiceFeeSummary();
            owner.updateTakeOutServiceFeeSummary();
            owner.updateDeliveryServiceFeeSummary();
            owner.updateBarTabServiceFeeSummary();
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
