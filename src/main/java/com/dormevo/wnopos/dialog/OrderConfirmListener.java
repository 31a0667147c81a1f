package com.dormevo.wnopos.dialog;

/**
 * This interface is used to pass result back to invoking activity.
 * 
 */
public interface OrderConfirmListener {

	/**
	 * confirm.
	 */
	void onConfirm();

}
