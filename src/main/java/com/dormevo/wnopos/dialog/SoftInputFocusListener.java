/*
 * When the watched view gains focus, the dialog's window is set to keep the soft keyboard visible;
 * losing focus changes nothing.
 */
package com.dormevo.wnopos.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

final class SoftInputFocusListener implements View.OnFocusChangeListener {
	
	Dialog dialog;

	SoftInputFocusListener( Dialog d) {
		dialog = d;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
	        dialog.getWindow().setSoftInputMode(
	        		WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	    }
	}

}
