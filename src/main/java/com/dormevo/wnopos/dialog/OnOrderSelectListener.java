/*
 * Callback invoked when a held-order row is tapped, with the hold id of that row.
 */
package com.dormevo.wnopos.dialog;

public interface OnOrderSelectListener {

	public void onOrderSelected(long orderId);
}
