package com.dormevo.wnopos.dialog;

/**
 * Handle Fourth button action event.
 */
public interface FourthActionListener {
	/**
	 * Call method when click on the Fourth button
	 */
	void onFourthAction();
}
