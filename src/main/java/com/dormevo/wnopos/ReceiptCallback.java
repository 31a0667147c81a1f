/*
 * After a manager confirms, asks the table list activity to start ReceiptListActivity through
 * startFeatureActivity, passing the sales report feature name.
 */
package com.dormevo.wnopos;

import com.dormevo.wnopos.dialog.ManagerConfirmListener;

/**
 * Opens the receipts once a manager has confirmed.
 */
final class ReceiptCallback implements ManagerConfirmListener {
    final TableListActivity activity;

    ReceiptCallback(TableListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onManagerConfirmed() {
        activity.startFeatureActivity("com.dormevo.wnopos.report.sales", ReceiptListActivity.class);
    }
}
