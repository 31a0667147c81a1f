/*
 * Once a manager has confirmed, opens the checkout fragment's service fee dialog.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.dialog.ManagerConfirmListener;

/**
 * Shows the service fee dialog after manager confirmation.
 */
final class ServiceAmountCallback2 implements ManagerConfirmListener {
    final CheckoutPaymentFragment fragment;

    ServiceAmountCallback2(CheckoutPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onManagerConfirmed() {
        fragment.showServiceFeeDialog();
    }
}
