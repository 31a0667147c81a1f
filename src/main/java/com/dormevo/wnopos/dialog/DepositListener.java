package com.dormevo.wnopos.dialog;

/**
 * Receives the raw, unvalidated text of the recharge dialog's fields.
 */
public interface DepositListener {

    /**
     * Execute the task after the input of edit is done.
     *
     * @param paymentValue storeValue
     * @param amount       amount
     * @param type         type
     * @param note         note
     */
    void onDeposit(String paymentValue, String amount, String type, String note);

}
