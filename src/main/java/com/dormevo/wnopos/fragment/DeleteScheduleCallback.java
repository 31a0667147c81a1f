/*
 * Asks the facade to delete the owner's current schedule by id, then acts on the returned status
 * map. On status "1" it hands the returned schedule list to the activity and clears the form to a
 * new schedule. Other statuses only show a message, and "10" or "11" also open the login screen.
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
 * Delete schedule.
 */
final class DeleteScheduleCallback implements TaskCallback {
    private final PriceScheduleEditFragment owner;
    private Map<String, Object> result;

    DeleteScheduleCallback(PriceScheduleEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void doWork() {
        // The map is kept in a field because onWorkFinished reads it, so doWork must have run
        // first or the status lookup fails.
        result = owner.priceScheduleService.deletePriceSchedule(owner.schedule.getId());
    }

    @Override
    public void onWorkFinished() {
        String ack = (String) result.get("serviceStatus");
        if ("1".equals(ack)) {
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
