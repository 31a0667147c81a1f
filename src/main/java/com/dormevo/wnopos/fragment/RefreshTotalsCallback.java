/*
 * Opens the fragment's discount dialog only after a manager confirmation is reported, so discount
 * entry waits for that approval.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.dialog.ManagerConfirmListener;

/**
 * Shows the discount dialog after manager confirmation.
 */
final class RefreshTotalsCallback implements ManagerConfirmListener {
    final CheckoutPaymentFragment fragment;

    RefreshTotalsCallback(CheckoutPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onManagerConfirmed() {
        fragment.showDiscountDialog();
    }
}
