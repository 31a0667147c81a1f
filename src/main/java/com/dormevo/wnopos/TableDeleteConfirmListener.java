/*
 * On confirmation, deletes the table held by the given action. It runs a TableDeleteTask for the
 * table's id inside a ProgressDialogTask on AsyncTask's thread pool, and the action supplies both
 * the activity and the table.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ConfirmCallback;

/**
 * Deletes the table of its action once the user confirms.
 */
final class TableDeleteConfirmListener implements ConfirmCallback {
    final TableDeleteAction action;

    TableDeleteConfirmListener(TableDeleteAction action) {
        this.action = action;
    }

    @Override
    public final void onConfirm() {
        new ProgressDialogTask(new TableDeleteTask(action.activity, action.table.getId()), action.activity, (byte) 0)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
