/*
 * Once a manager confirms, opens ReportListActivity from the TakeOrderRetailActivity with an
 * explicit Intent; nothing is checked or passed along.
 */
package com.dormevo.wnopos;

import android.content.Intent;

import com.dormevo.wnopos.dialog.ManagerConfirmListener;

final class OpenReportListCallback implements ManagerConfirmListener {
    final TakeOrderRetailActivity activity;

    OpenReportListCallback(TakeOrderRetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onManagerConfirmed() {
        Intent intent = new Intent();
        intent.setClass(activity, ReportListActivity.class);
        activity.startActivity(intent);
    }
}
