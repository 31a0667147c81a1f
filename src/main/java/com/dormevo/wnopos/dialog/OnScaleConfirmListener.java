/*
 * Callback receiving the confirmed quantity and price values from the scale dialog.
 */
package com.dormevo.wnopos.dialog;

public abstract interface OnScaleConfirmListener {
	void onScaleConfirmed(Object quantityValue, Object priceValue);
}
