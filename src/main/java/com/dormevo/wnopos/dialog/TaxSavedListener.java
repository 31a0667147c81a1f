/*
 * Callback that a TaxDialog calls after a valid save, before it closes.
 */
package com.dormevo.wnopos.dialog;

public interface TaxSavedListener {
	/**
	 * callback listener.
	 */
	void onSaved();
}
