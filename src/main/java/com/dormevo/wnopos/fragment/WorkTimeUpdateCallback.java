/*
 * Saves a work time edited in its dialog. Punch in and punch out from the dialog's result are
 * copied onto the work time already shown. That object, with the fragment's selected user and
 * current range, then goes to a WorkTimeSaver run under a progress dialog.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.WorkTime;
import com.dormevo.wnopos.dialog.SaveCallback;

final class WorkTimeUpdateCallback implements SaveCallback {
    final WorkTimeGroupClickListener groupClickListener;
    final WorkTime workTime;

    WorkTimeUpdateCallback(WorkTimeGroupClickListener n, WorkTime work) {
        groupClickListener = n;
        workTime = work;
    }

    @Override
    public void onSave(Object obj) {
        WorkTime newWorkTime = (WorkTime) obj;
        // Only these two fields are copied, and the shown object is changed before the save
        // starts; everything else on it stays as it was.
        workTime.setPunchIn(newWorkTime.getPunchIn());
        workTime.setPunchOut(newWorkTime.getPunchOut());
        ProgressDialogTask loadTaskTool = new ProgressDialogTask(new WorkTimeSaver(groupClickListener.fragment, workTime, groupClickListener.fragment.selectedUserId, groupClickListener.fragment.startDateTimeValue, groupClickListener.fragment.endDateTimeValue), groupClickListener.fragment.activity, (byte) 0);
        loadTaskTool.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
