/*
 * After a manager confirms, asks the table list activity to start TimeClockActivity through
 * startFeatureActivity under the time clock report feature name.
 */
package com.dormevo.wnopos;

import com.dormevo.wnopos.dialog.ManagerConfirmListener;

/**
 * Opens the time clock once a manager has confirmed.
 */
final class TimeClockCallback implements ManagerConfirmListener {
    final TableListActivity activity;

    TimeClockCallback(TableListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onManagerConfirmed() {
        activity.startFeatureActivity("com.dormevo.wnopos.report.timeclock", TimeClockActivity.class);
    }
}
