package com.dormevo.wnopos.dialog;

import android.view.View;
import android.view.WindowManager;

/**
 * 
 * Listener called when a field gains focus.
 */
final class TaxFocusListener implements View.OnFocusChangeListener {

	/**
	 * Forces the soft keyboard visible when the field gains focus; losing focus leaves the mode
	 * unchanged.
	 */
	final TaxDialog dialog;

	TaxFocusListener(TaxDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// Show the soft keyboard when the field gains focus.
		if (hasFocus) {
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

}
