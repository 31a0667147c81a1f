/*
 * Runs the fragment's settleBill once a manager confirms, for roles whose payment permission
 * requires approval.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.dialog.ManagerConfirmListener;

final class SettleBillCallback implements ManagerConfirmListener {
    final OrderedFragment fragment;

    SettleBillCallback(OrderedFragment orderedFragment) {
        this.fragment = orderedFragment;
    }

    @Override
    public void onManagerConfirmed() {
        fragment.settleBill();
    }

}
