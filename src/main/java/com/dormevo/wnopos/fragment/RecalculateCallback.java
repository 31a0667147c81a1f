/*
 * Opens the fragment's tax dialog only after a manager confirmation is reported, so tax changes
 * wait for that approval.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.dialog.ManagerConfirmListener;

/**
 * Shows the tax dialog after manager confirmation.
 */
final class RecalculateCallback implements ManagerConfirmListener {
    final CheckoutPaymentFragment fragment;

    RecalculateCallback(CheckoutPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onManagerConfirmed() {
        fragment.showTaxDialog();
    }

}
