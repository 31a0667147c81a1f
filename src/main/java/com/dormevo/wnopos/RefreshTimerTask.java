package com.dormevo.wnopos;

import java.util.TimerTask;

/**
 * Asks the table list's handler to refresh the Wi-Fi signal.
 */
final class RefreshTimerTask extends TimerTask {
    final TableListActivity activity;

    RefreshTimerTask(TableListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Runs on the Timer thread, so it only sends a message to the handler.
        if (activity.refreshHandler != null) {
            activity.refreshHandler.sendEmptyMessage(0);
        }
    }
}
