/*
 * Runs when a work time is deleted from its dialog. It starts a WorkTimeReloadTask under a
 * progress dialog with that work time and the fragment's current start and end values; the task
 * reads the selected user on its own.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.WorkTime;
import com.dormevo.wnopos.dialog.DeleteCallback;

final class WorkTimeDeleteCallback implements DeleteCallback {
    final WorkTimeGroupClickListener groupClickListener;
    final WorkTime workTime;

    WorkTimeDeleteCallback(WorkTimeGroupClickListener n, WorkTime work) {
        groupClickListener = n;
        workTime = work;
    }

    @Override
    public void onDelete() {
        ProgressDialogTask loadTaskTool = new ProgressDialogTask(new WorkTimeReloadTask(groupClickListener.fragment, workTime, groupClickListener.fragment.startDateTimeValue, groupClickListener.fragment.endDateTimeValue), groupClickListener.fragment.activity, (byte) 0);
        loadTaskTool.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
