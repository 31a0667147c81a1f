package com.dormevo.product.c;

/**
 * Listener used when ok button click.
 * 
 */
public interface ResultListener {
	
	/**
	 * return obj
	 */	
	void onResult(Object obj);
}
