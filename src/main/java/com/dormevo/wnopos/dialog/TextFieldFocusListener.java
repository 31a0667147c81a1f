package com.dormevo.wnopos.dialog;

import android.view.View;
import android.view.WindowManager;

/**
 * 
 * Listener called when a field gains focus.
 */
final class TextFieldFocusListener implements View.OnFocusChangeListener {

	final TextFieldDialog dialog;

	TextFieldFocusListener(TextFieldDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// Show the soft keyboard when the field gains focus.
		if (hasFocus) {
			// Forces the soft keyboard visible on focus; losing focus does not reset the window's
			// mode.
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

}
