package com.dormevo.wnopos.dialog;

import com.dormevo.product.bean.License;

/**
 * Handle register event.
 */
public interface RegisterListener {
	/**
	 * Called with the updated license once the registration input is valid
	 */
	void onRegistered(License license);
}
