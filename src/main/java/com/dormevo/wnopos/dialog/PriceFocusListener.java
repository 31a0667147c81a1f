package com.dormevo.wnopos.dialog;

import android.view.View;

/**
 * Keeps the owning dialog only to reach its window; losing focus leaves the input mode as it was
 * set.
 */
final class PriceFocusListener implements View.OnFocusChangeListener {
	PriceFocusListener(OrderItemPriceDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public final void onFocusChange(View view, boolean hasFocus) {
		if(hasFocus) {
			// keep the soft keyboard visible while the field has focus
			dialog.getWindow().setSoftInputMode(5);
		}

	}

	final OrderItemPriceDialog dialog;
}
