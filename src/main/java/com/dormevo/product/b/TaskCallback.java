package com.dormevo.product.b;

/**
 * the callback for task class.
 */
public interface TaskCallback {

	/**
     * do work in background.
     *
     */
	void doWork();
	
	/**
     * task finished callback.
     *
     */
	void onWorkFinished();
}
