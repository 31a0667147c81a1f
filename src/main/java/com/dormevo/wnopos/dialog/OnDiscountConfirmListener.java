package com.dormevo.wnopos.dialog;

/**
 * 
 * listener for Discount confirm
 *
 */
public interface OnDiscountConfirmListener {
    /**
     * When discount confirm, this method will be invoked.
     * @param amount discount amount
     * @param percentage discount percentage
     * @param reason discount reason
     */
	void onDiscountConfirmed(double amount, double percentage, String reason);
}
