package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.OkListener;

/**
 * Reloads the order when confirmed.
 */
final class ReloadOrderCallback implements OkListener {
    final CheckoutPaymentFragment fragment;

    ReloadOrderCallback(CheckoutPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOk() {
        // Confirming only reloads the order, through the fragment's static helper.
        CheckoutPaymentFragment.reloadOrder(fragment);
    }
}
