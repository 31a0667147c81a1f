package com.dormevo.wnopos.dialog;

/**
 * Handle First button action event.
 */
public interface FirstActionListener {
	/**
	 * Call method when click on the First button
	 */
	void onFirstAction();
}
