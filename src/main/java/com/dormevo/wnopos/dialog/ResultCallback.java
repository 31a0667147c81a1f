/*
 * Callback contract with one method that receives an untyped result object.
 */
package com.dormevo.wnopos.dialog;

public interface ResultCallback {
	public abstract void onResult(Object result);
}
