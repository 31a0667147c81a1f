/*
 * Sends the owner's new schedule to the facade's save call and handles the returned status map. On
 * "1" it stores the checked week days as preferences, passes the returned list to the activity and
 * resets the form. "10" or "11" opens login with a re-login message, and "9" or anything else
 * shows an error toast.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.PriceSchedule;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

/**
 * Saves a new schedule.
 */
final class SaveScheduleCallback implements TaskCallback {
    private final PriceScheduleEditFragment owner;
    private Map<String, Object> result;

    SaveScheduleCallback(PriceScheduleEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void doWork() {
        result = owner.priceScheduleService.savePriceSchedule(owner.schedule);
    }

    @Override
    public void onWorkFinished() {
        // result stays null until doWork has run, so this call must follow it.
        String ack = (String) result.get("serviceStatus");
        if ("1".equals(ack)) {
            // remember the checked week days
            for (Map.Entry<String, Boolean> entry : owner.dayChecked.entrySet()) {
                owner.settingsStore.setPrefEnabled(entry.getKey(), entry.getValue());
            }
            @SuppressWarnings("unchecked") List<PriceSchedule> scheduleList =
                    (List<PriceSchedule>) result.get("serviceData");
            owner.activity.setSchedules(scheduleList);
            owner.resetSchedule();
            owner.showSchedule(owner.schedule);
        } else if ("10".equals(ack) || "11".equals(ack)) {
            IntentHelper.openLogin(owner.activity);
            Toast.makeText(owner.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(ack)) {
            Toast.makeText(owner.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(owner.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
