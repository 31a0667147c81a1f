/*
 * Runs when the delete-all confirmation is accepted. The fragment's selected user and current
 * start and end values are read at that moment and passed to a ClearWorkTimeListTask, which runs
 * under a progress dialog.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ConfirmCallback;

/**
 * Deletes every work time for the selected user within the stored search range.
 */
final class DeleteAllConfirmCallback implements ConfirmCallback {
    final TimeClockListFragment fragment;

    DeleteAllConfirmCallback(TimeClockListFragment f) {
        fragment = f;
    }

    @Override
    public void onConfirm() {
        ProgressDialogTask loadTaskTool = new ProgressDialogTask(new ClearWorkTimeListTask(fragment, fragment.selectedUserId, fragment.startDateTimeValue, fragment.endDateTimeValue), fragment.activity, (byte) 0);
        loadTaskTool.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
