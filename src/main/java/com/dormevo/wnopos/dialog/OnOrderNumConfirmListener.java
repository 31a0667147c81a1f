/*
 * Callback receiving the prefix, initial value and suffix confirmed for order numbers.
 */
package com.dormevo.wnopos.dialog;

public interface OnOrderNumConfirmListener {
	void onOrderNumConfirmed(String prefix, String initial, String suffix);
}
