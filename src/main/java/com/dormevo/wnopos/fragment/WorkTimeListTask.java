/*
 * Deletes one break time through the service and shows the list it returns. The id stored as
 * workTimeId goes to deleteBreakTime together with the user and range. onWorkFinished branches on
 * "serviceStatus": "1" takes "serviceData" as the new work times and rebinds the list, "10" or
 * "11" opens the login screen, and "9" and any other value show server error messages.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.TimeClockAdapter;
import com.dormevo.wnopos.bean.WorkTime;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class WorkTimeListTask implements TaskCallback {
    final TimeClockListFragment fragment;
    private long userId;
    private long workTimeId;
    private String startDateTime;
    private String endDateTime;
    private Map<String, Object> serviceResult;

    /**
     * The id parameter comes before the user id; BreakTimeDeleteCallback passes the break's id in
     * this position.
     */
    public WorkTimeListTask(TimeClockListFragment tc, long w, long u,
                            String start, String end) {
        fragment = tc;
        userId = u;
        workTimeId = w;
        startDateTime = start;
        endDateTime = end;
    }

    @Override
    public void doWork() {
        serviceResult = fragment.timeClockService.deleteBreakTime(workTimeId, userId,
                startDateTime, endDateTime);
    }

    @Override
    public void onWorkFinished() {
        String serviceStatus = (String) serviceResult
                .get("serviceStatus");

        if ("1".equals(serviceStatus)) {
            // The returned list replaces fragment.workTimes and is the same list given to the
            // adapter and both listeners, so their positions agree.
            fragment.workTimes = (List<WorkTime>) serviceResult
                    .get("serviceData");
            List<WorkTime> workTimeList = fragment.workTimes;
            fragment.workTimeAdapter = new TimeClockAdapter(fragment.activity, workTimeList);
            fragment.groupListView.setAdapter(fragment.workTimeAdapter);
            fragment.groupListView.setOnGroupClickListener(new WorkTimeGroupClickListener(fragment, workTimeList));
            fragment.groupListView
                    .setOnChildClickListener(new BreakTimeChildClickListener(fragment, workTimeList));
            // Every group is expanded, so break rows show without a tap.
            for (int i = 0; i < workTimeList.size(); i++) {
                fragment.groupListView.expandGroup(i);
            }
        } else if ("10".equals(serviceStatus) || "11".equals(serviceStatus)) {
            // logout
            IntentHelper.openLogin(fragment.activity);
            // The login screen is opened first, then the message is shown.
            Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(serviceStatus)) {
            Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG)
                    .show();
        }
    }
}
