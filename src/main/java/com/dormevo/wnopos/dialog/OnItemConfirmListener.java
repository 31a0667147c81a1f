/*
 * Callback receiving an object a dialog confirmed, such as an edited order item.
 */
package com.dormevo.wnopos.dialog;

public interface OnItemConfirmListener {
	void onItemConfirmed(Object confirmedObject);
}
