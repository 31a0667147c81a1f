/*
 * Opens the fragment's service fee dialog only after a manager confirmation is reported, so
 * service fee entry waits for that approval.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.dialog.ManagerConfirmListener;

/**
 * Shows the service fee dialog after manager confirmation.
 */
final class ReloadLayoutCallback implements ManagerConfirmListener {
    final CheckoutPaymentFragment fragment;

    ReloadLayoutCallback(CheckoutPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onManagerConfirmed() {
        fragment.showServiceFeeDialog();
    }
}
