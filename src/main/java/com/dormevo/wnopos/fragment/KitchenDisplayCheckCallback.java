/*
 * Saves one kitchen display through the owner fragment's service and then shows the outcome on the
 * settings screen. doWork stores the service reply in serviceData, and onWorkFinished reads its
 * "serviceStatus" entry, so doWork has to finish first. On success the given preference shows the
 * display's name and address and the app marks kitchen display as enabled. Statuses "10" and "11"
 * send the user to login, and the rest show an error toast.
 */
package com.dormevo.wnopos.fragment;

import android.support.v7.preference.Preference;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.KitchenDisplay;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class KitchenDisplayCheckCallback implements TaskCallback {
    final KitchenDisplayFragment owner;
    private Map<String, Object> serviceData;
    private KitchenDisplay kitchenDisplay;
    private Preference preference;

    public KitchenDisplayCheckCallback(KitchenDisplayFragment owner, KitchenDisplay kitchenDisplay, Preference preference) {
        this.owner = owner;
        this.kitchenDisplay = kitchenDisplay;
        this.preference = preference;
    }

    @Override
    public final void doWork() {
        serviceData = owner.kitchenDisplayService.saveKitchenDisplay(kitchenDisplay);
    }

    @Override
    public final void onWorkFinished() {
        // A missing status is null, matches none of the codes below and ends in the generic
        // errorServer toast.
        String status = (String) serviceData
                .get("serviceStatus");
        if ("1".equals(status)) {
            preference.setTitle(kitchenDisplay.getName());
            preference.setSummary(kitchenDisplay.getAddress());
            owner.app.setKitchenDisplayEnabled(true);
        } else if ("10".equals(status) || "11".equals(status)) {
            IntentHelper.openLogin(owner.activity);
            Toast.makeText(owner.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG)
                    .show();
        } else {
            // other service error
            if ("9".equals(status)) {
                Toast.makeText(owner.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG)
                        .show();
            } else {
                Toast.makeText(owner.activity, R.string.errorServer, Toast.LENGTH_LONG)
                        .show();
            }

        }

    }
}
