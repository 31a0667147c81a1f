/*
 * Deletes every work time of one user within a date-time range and reacts to the service's answer.
 * doWork keeps the returned map in serviceResult, and onWorkFinished reads its "serviceStatus"
 * string. Status "1" rebinds the list to a new empty list, "10" or "11" opens the login screen,
 * and "9" and any other value each show a server error message. onWorkFinished depends on doWork
 * having run first, since only doWork sets serviceResult.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.TimeClockAdapter;
import com.dormevo.wnopos.bean.WorkTime;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ClearWorkTimeListTask implements TaskCallback {
    final TimeClockListFragment fragment;
    /**
     * Written by doWork and read by onWorkFinished; it is null until doWork has run.
     */
    private Map<String, Object> serviceResult;
    private long userId;
    private String startDateTime;
    private String endDateTime;

    public ClearWorkTimeListTask(TimeClockListFragment tc, long u, String start,
                                 String end) {
        fragment = tc;
        userId = u;
        startDateTime = start;
        endDateTime = end;
    }

    @Override
    public void doWork() {
        serviceResult = fragment.timeClockService.deleteWorkTimes(userId, startDateTime,
                endDateTime);
    }

    @Override
    public void onWorkFinished() {
        String serviceStatus = (String) serviceResult.get("serviceStatus");

        if ("1".equals(serviceStatus)) {
            // On success the list is replaced by an empty one, not reloaded. The group and child
            // listeners get that same list, so their positions match the adapter.
            List<WorkTime> workTimeList = new ArrayList<WorkTime>();
            fragment.workTimeAdapter = new TimeClockAdapter(fragment.activity, workTimeList);
            fragment.groupListView.setAdapter(fragment.workTimeAdapter);
            fragment.groupListView.setOnGroupClickListener(new WorkTimeGroupClickListener(fragment, workTimeList));
            fragment.groupListView
                    .setOnChildClickListener(new BreakTimeChildClickListener(fragment, workTimeList));
            // With the list empty, this loop expands nothing.
            for (int i = 0; i < workTimeList.size(); i++) {
                fragment.groupListView.expandGroup(i);
            }
        } else if ("10".equals(serviceStatus) || "11".equals(serviceStatus)) {
            // logout
            IntentHelper.openLogin(fragment.activity);
            Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(serviceStatus)) {
            Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG)
                    .show();
        }
    }
}
