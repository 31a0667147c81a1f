/*
 * Saves one work-time entry for a store, date and shift and redraws the time-clock list from the
 * reply. doWork calls the service and keeps its result map. onWorkFinished reads that map, so it
 * depends on doWork having run, and branches on "serviceStatus". On "1" the fragment's work times
 * become "serviceData" and are redrawn; "10" or "11" opens login with a toast; "9" and any other
 * value show separate error toasts.
 */
package com.dormevo.wnopos.fragment;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.WorkTime;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class WorkTimeSaver implements TaskCallback
{
    final TimeClockListFragment fragment;
    private WorkTime workTime;
    private long storeId;
    private String date;
    private String shift;
    private Map<String, Object> result;

    public WorkTimeSaver(TimeClockListFragment fragment,
                    WorkTime workTime, long storeId, String date,
                    String shift)
    {
        this.fragment = fragment;
        this.workTime = workTime;
        this.storeId = storeId;
        this.date = date;
        this.shift = shift;
    }

    @Override
    public final void doWork()
    {
        // The service answers with the list for this store, date and shift, which replaces the
        // fragment's list on success.
        this.result = this.fragment.timeClockService.saveWorkTime(this.workTime, this.storeId,
                this.date, this.shift);
    }

    @Override
    public final void onWorkFinished()
    {
        // A missing status is null; every test calls equals on the literal, so null lands in the
        // final error branch.
        String str = (String) this.result.get("serviceStatus");
        if ("1".equals(str))
        {
            this.fragment.workTimes = ((List<WorkTime>) this.result.get("serviceData"));
            TimeClockListFragment.updateWorkTimes(this.fragment,
                    this.fragment.workTimes);
        } else if (("10".equals(str)) || ("11".equals(str)))
        {
            IntentHelper.openLogin(this.fragment.activity);
            Toast.makeText(this.fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(str)) {
            Toast.makeText(this.fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(this.fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
