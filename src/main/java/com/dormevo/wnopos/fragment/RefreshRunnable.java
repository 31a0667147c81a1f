/*
 * Starts one table reload for the fragment reached through the timer task, running a fresh
 * TableLoadTask3 on AsyncTask's thread pool executor.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.SimpleTask;

final class RefreshRunnable implements Runnable {
    final RefreshTimerTask task;

    RefreshRunnable(RefreshTimerTask timerTask) {
        task = timerTask;
    }

    public final void run() {
        SimpleTask localSimpleTask = new SimpleTask(new TableLoadTask3(task.fragment));
        localSimpleTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
    }
}
