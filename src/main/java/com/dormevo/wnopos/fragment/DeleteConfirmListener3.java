/*
 * When the user confirms the delete dialog, runs a ProgressDialogTask on the shared thread pool
 * executor that wraps DeleteScheduleCallback for the owner's current schedule.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ConfirmCallback;

/**
 * Delete confirm listener.
 */
final class DeleteConfirmListener3 implements ConfirmCallback {

    private final PriceScheduleEditFragment owner;

    DeleteConfirmListener3(PriceScheduleEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        new ProgressDialogTask(new DeleteScheduleCallback(owner), owner.activity, (byte) 0)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
