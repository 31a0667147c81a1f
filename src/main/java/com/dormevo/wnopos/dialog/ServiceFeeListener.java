package com.dormevo.wnopos.dialog;

/**
 * This interface is used to pass result back to invoking activity.
 * 
 */
public interface ServiceFeeListener {

	/**
	 * Changed.
	 * 
	 * @param object
	 *            The object returns
	 */
	void onChanged(Object object);
}
