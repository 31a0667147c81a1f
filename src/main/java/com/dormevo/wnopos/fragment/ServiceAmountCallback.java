/*
 * Takes a Double result as the order's service amount, clears the pending input amount, then
 * refreshes visibility, the fragment's totals and the activity's order summary, in that order.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.ResultListener;

/**
 * Sets the entered service amount on the order and refreshes the totals.
 */
final class ServiceAmountCallback implements ResultListener {
    final CheckoutPaymentFragment fragment;

    ServiceAmountCallback(CheckoutPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result) {
        double serviceAmt = (Double) result;
        fragment.order.setServiceAmt(serviceAmt);
        fragment.inputAmount = 0;
        fragment.updateVisibility();
        fragment.refreshTotals();
        fragment.activity.refreshOrderSummary();
    }
}
