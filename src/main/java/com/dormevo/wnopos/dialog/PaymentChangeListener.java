package com.dormevo.wnopos.dialog;

/**
 * Fired once when the change dialog's confirm button is pressed, before the dialog closes.
 */
public interface PaymentChangeListener {

    /**
     * On click Ok.
     */
    void onPaymentConfirmed();

}
