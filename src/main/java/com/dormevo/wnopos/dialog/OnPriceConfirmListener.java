/*
 * Callback receiving the price parsed from a confirmed price entry.
 */
package com.dormevo.wnopos.dialog;

public interface OnPriceConfirmListener {
	void onPriceConfirmed(double price);
}
