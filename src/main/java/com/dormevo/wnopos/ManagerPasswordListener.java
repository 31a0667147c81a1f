package com.dormevo.wnopos;

import com.dormevo.wnopos.dialog.ManagerConfirmListener;

/**
 * The manager confirmed the void: ask for the cancel reason.
 */
final class ManagerPasswordListener implements ManagerConfirmListener {
    final TakeOrderActivity activity;

    ManagerPasswordListener(TakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onManagerConfirmed() {
        activity.cancelOrder();
    }
}
