package com.dormevo.wnopos.dialog;

import android.view.View;

/**
 * Attached to the suffix field; the input mode it sets is not reset when focus leaves.
 */
final class SuffixFocusListener implements View.OnFocusChangeListener {
	SuffixFocusListener(OrderNumDialog dialog) {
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
