/*
 * When the attached dialog is cancelled, finishes the payment through the fragment without
 * starting the printer service.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.dialog.CancelCallback;

/**
 * Finishes the payment on cancel.
 */
final class PrintCallback implements CancelCallback {
    final CheckoutPaymentFragment fragment;

    PrintCallback(CheckoutPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel() {
        fragment.finishPayment();
    }
}
