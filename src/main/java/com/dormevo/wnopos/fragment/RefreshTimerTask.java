/*
 * Each timer tick posts a RefreshRunnable through a Handler bound to the Looper of the thread that
 * built this task. The reload therefore starts on that thread, not on the Timer thread.
 */
package com.dormevo.wnopos.fragment;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Refresh table layout.
 */
final class RefreshTimerTask extends TimerTask {
    Handler handler = new Handler();
    final TableListFragment fragment;

    RefreshTimerTask(TableListFragment tableListFragment) {
        fragment= tableListFragment;
    }

    public final void run() {
        handler.post(new RefreshRunnable(this));
    }
}
