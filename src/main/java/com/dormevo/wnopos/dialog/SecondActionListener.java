package com.dormevo.wnopos.dialog;

/**
 * Handle Second button action event.
 */
public interface SecondActionListener {
	/**
	 * Call method when click on the Second button
	 */
	void onSecondAction();
}
