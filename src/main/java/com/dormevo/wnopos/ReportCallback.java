/*
 * After a manager confirms, starts ReportListActivity from the table list with an explicit Intent.
 * Unlike the receipt and time clock callbacks, it does not go through startFeatureActivity.
 */
package com.dormevo.wnopos;

import android.content.Intent;

import com.dormevo.wnopos.dialog.ManagerConfirmListener;

/**
 * Opens the report list once a manager has confirmed.
 */
final class ReportCallback implements ManagerConfirmListener {
    final TableListActivity activity;

    ReportCallback(TableListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onManagerConfirmed() {
        Intent intent = new Intent();
        intent.setClass(activity, ReportListActivity.class);
        activity.startActivity(intent);
    }
}
