/*
 * Stamps the owner's shared cashCloseOut with the entered amount and the current date and time,
 * then runs CashCloseOutTask on that same object behind a progress dialog.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.util.DateUtil;

/**
 * Starts the cash close-out now with the starting amount entered, then shows it.
 */
final class StartAmountListener implements ResultListener {
    final CashCloseOutTask2 task;

    StartAmountListener(CashCloseOutTask2 task) {
        this.task = task;
    }

    @Override
    public final void onResult(Object obj) {
        // The cast requires the result to be a Double.
        task.owner.cashCloseOut.setStartAmount((Double) obj);
        task.owner.cashCloseOut.setStartDate(DateUtil.getCurrentDate());
        task.owner.cashCloseOut.setStartTime(DateUtil.getCurrentTime());
        // The task is built after the three setters, so it reads the stamped start values, and the
        // pool executor runs it beside other AsyncTasks.
        new ProgressDialogTask(new CashCloseOutTask(task.owner, task.owner.cashCloseOut),
                task.owner.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
