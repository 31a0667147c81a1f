/*
 * Takes a Double result as the fragment's gratuity amount, clears the pending input amount, then
 * refreshes the fragment's totals and the activity's order summary.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.ResultListener;

/**
 * Stores the entered gratuity amount and refreshes the totals.
 */
final class PrepaidAmountCallback implements ResultListener {
    final CheckoutPaymentFragment fragment;

    PrepaidAmountCallback(CheckoutPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result) {
        fragment.updateVisibility();
        fragment.gratuityAmount = (Double) result;
        fragment.inputAmount = 0;
        fragment.refreshTotals();
        fragment.activity.refreshOrderSummary();
    }
}
