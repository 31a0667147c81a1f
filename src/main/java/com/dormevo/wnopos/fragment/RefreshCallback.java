package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.dialog.PaymentChangeListener;

/**
 * Completes the order once the payment change is confirmed.
 */
final class RefreshCallback implements PaymentChangeListener {
    final CheckoutPaymentFragment fragment;

    RefreshCallback(CheckoutPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPaymentConfirmed() {
        // Confirmation completes the order and passes no payment data.
        fragment.completeOrder();
    }
}
