/*
 * Saves an edited break time. The dialog's result only supplies a new start and end. These are
 * copied onto the break already held by the shown work time, and that same object, with the
 * fragment's user and search range, goes to a BreakTimeSaver run under a progress dialog.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.BreakTime;
import com.dormevo.wnopos.bean.WorkTime;
import com.dormevo.wnopos.dialog.ResultCallback;

final class BreakTimeUpdateCallback implements ResultCallback {
    final BreakTimeChildClickListener childClickListener;
    final int groupPosition;
    final int childPosition;

    BreakTimeUpdateCallback(BreakTimeChildClickListener c, int g, int ch) {
        childClickListener = c;
        groupPosition = g;
        childPosition = ch;
    }

    @Override
    public void onResult(Object obj) {
        BreakTime newBreakTime = (BreakTime) obj;
        WorkTime oldWorkTime = (WorkTime) childClickListener.workTimes.get(groupPosition);
        BreakTime oldBreakTime = oldWorkTime.getBreakTimeList().get(
                childPosition);
        // The list entry is changed in place before the save task starts, so the shown object
        // holds the new times from this point on.
        oldBreakTime.setStartBreakTime(newBreakTime.getStartBreakTime());
        oldBreakTime.setEndBreakTime(newBreakTime.getEndBreakTime());
        ProgressDialogTask loadTaskTool = new ProgressDialogTask(new BreakTimeSaver(childClickListener.fragment, oldBreakTime, childClickListener.fragment.selectedUserId, childClickListener.fragment.startDateTimeValue, childClickListener.fragment.endDateTimeValue), childClickListener.fragment.activity, (byte) 0);
        loadTaskTool.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
