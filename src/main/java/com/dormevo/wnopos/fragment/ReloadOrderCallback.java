package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.OkListener;

/**
 * Goes on with printing and closing the payment once the inventory warning is read.
 */
final class ReloadOrderCallback implements OkListener {
    final CheckoutPaymentFragment fragment;

    ReloadOrderCallback(CheckoutPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOk() {
        fragment.printAfterPayment();
    }
}
