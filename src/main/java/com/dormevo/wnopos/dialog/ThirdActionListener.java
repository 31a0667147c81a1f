package com.dormevo.wnopos.dialog;

/**
 * Handle Third button action event.
 */
public interface ThirdActionListener {

	/**
	 * Call method when click on the Third button
	 */
	void onThirdAction();
}
