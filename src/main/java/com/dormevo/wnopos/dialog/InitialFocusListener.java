package com.dormevo.wnopos.dialog;

import android.view.View;

/**
 * Attached to the initial-value field; the input mode it sets stays after focus leaves.
 */
final class InitialFocusListener implements View.OnFocusChangeListener {
	InitialFocusListener(OrderNumDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public final void onFocusChange(View view, boolean hasFocus) {
		if(hasFocus) {
			// keep the soft keyboard visible while the field has focus
			dialog.getWindow().setSoftInputMode(5);
		}

	}

	final OrderNumDialog dialog;
}
