/*
 * Runs the fragment's sendOrder once a manager confirms, so payment can proceed for roles that
 * need approval.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.dialog.ManagerConfirmListener;

final class SendOrderCallback implements ManagerConfirmListener {
    final OrderedFragment fragment;

    SendOrderCallback(OrderedFragment orderedFragment) {
        this.fragment = orderedFragment;
    }

    @Override
    public void onManagerConfirmed() {
        fragment.sendOrder();
    }
}
