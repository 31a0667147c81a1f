/*
 * Declares a single no-argument onDelete callback.
 */
package com.dormevo.wnopos.dialog;

/**
 * Delete operation.
 *
 */
public interface OnCurrencyDeleteListener {

	void onDelete();
}
