/*
 * Takes a String result as the receipt note, stores it on the fragment's order, and refreshes only
 * the activity's order summary, leaving the fragment totals as they are.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.ResultListener;

/**
 * Sets the entered receipt note on the order.
 */
final class ReceiptNoteCallback implements ResultListener {
    final CheckoutPaymentFragment fragment;

    ReceiptNoteCallback(CheckoutPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result) {
        String note = (String) result;
        fragment.order.setReceiptNote(note);
        fragment.activity.refreshOrderSummary();
    }
}
