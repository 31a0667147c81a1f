package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.dialog.ConfirmCallback;
import com.dormevo.wnopos.util.IntentHelper;

/**
 * Starts the printer service for the order on confirm, then finishes the payment.
 */
final class PrintReceiptCallback implements ConfirmCallback {
    final CheckoutPaymentFragment fragment;

    PrintReceiptCallback(CheckoutPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        // The printer service is started with the fragment's current order and items before the
        // payment is finished.
        IntentHelper.startPrinterService(fragment.activity, fragment.order,
                fragment.orderItems, 0);
        fragment.finishPayment();
    }
}
