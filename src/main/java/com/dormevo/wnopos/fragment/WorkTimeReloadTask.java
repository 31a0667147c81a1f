/*
 * Deletes one work time through the service and shows the list that comes back. doWork stores the
 * service's map, and onWorkFinished reads "serviceStatus". Status "1" makes "serviceData" the
 * fragment's work times and rebinds the adapter and both listeners; "10" or "11" opens the login
 * screen; "9" and any other value show server error messages.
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

final class WorkTimeReloadTask implements TaskCallback {
    final TimeClockListFragment fragment;
    private Map<String, Object> serviceResult;
    private WorkTime workTime;
    private String startDateTime;
    private String endDateTime;

    public WorkTimeReloadTask(TimeClockListFragment tc, WorkTime w, String start,
                              String end) {
        fragment = tc;
        workTime = w;
        startDateTime = start;
        endDateTime = end;
    }

    @Override
    public void doWork() {
        // The user id is read from the fragment when doWork runs, while the range was fixed when
        // the task was built.
        serviceResult = fragment.timeClockService.deleteWorkTime(workTime.getId(), fragment.selectedUserId,
                startDateTime, endDateTime);
    }

    @Override
    public void onWorkFinished() {
        String serviceStatus = (String) serviceResult.get("serviceStatus");

        // Only status "1" changes the list; every other status leaves the shown rows as they were.
        if ("1".equals(serviceStatus)) {
            // This list becomes fragment.workTimes, which exportCsv and the print branch read
            // later.
            fragment.workTimes = (List<WorkTime>) serviceResult.get("serviceData");
            List<WorkTime> workTimeList = fragment.workTimes;
            fragment.workTimeAdapter = new TimeClockAdapter(fragment.activity, workTimeList);
            fragment.groupListView.setAdapter(fragment.workTimeAdapter);
            // bind a listener
            fragment.groupListView.setOnGroupClickListener(new WorkTimeGroupClickListener(fragment,
                    workTimeList));
            // bind break time handler
            fragment.groupListView.setOnChildClickListener(new BreakTimeChildClickListener(fragment, workTimeList));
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
