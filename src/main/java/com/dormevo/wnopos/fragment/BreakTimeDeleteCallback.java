/*
 * Deletes one break time after the user confirms in the break dialog. The break's id, the
 * fragment's selected user and its current search range go to a WorkTimeListTask, which runs under
 * a progress dialog and redraws the list from the service's answer.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.BreakTime;
import com.dormevo.wnopos.bean.WorkTime;
import com.dormevo.wnopos.dialog.ActionCallback;

final class BreakTimeDeleteCallback implements ActionCallback {
    final BreakTimeChildClickListener childClickListener;
    final WorkTime workTime;
    final int childPosition;

    BreakTimeDeleteCallback(BreakTimeChildClickListener c, WorkTime w, int ch) {
        childClickListener = c;
        workTime = w;
        childPosition = ch;
    }

    @Override
    public void execute() {
        // The break is looked up when execute runs, so whichever break sits at childPosition in
        // the work time's list at that moment is the one deleted.
        BreakTime breakTime = workTime.getBreakTimeList().get(childPosition);
        ProgressDialogTask loadTaskTool = new ProgressDialogTask(new WorkTimeListTask(childClickListener.fragment, breakTime.getId(), childClickListener.fragment.selectedUserId, childClickListener.fragment.startDateTimeValue, childClickListener.fragment.endDateTimeValue), childClickListener.fragment.activity, (byte) 0);
        loadTaskTool.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
