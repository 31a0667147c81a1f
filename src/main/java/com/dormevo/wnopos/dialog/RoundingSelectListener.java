/*
 * Stores the selected rounding index in PaymentMethodDialog.roundingPosition, which save uses to
 * index roundingValues. It then refreshes the round-type buttons, which are disabled at index 0.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;
import android.widget.AdapterView;

final class RoundingSelectListener implements AdapterView.OnItemSelectedListener {
	final PaymentMethodDialog dialog;

	RoundingSelectListener(PaymentMethodDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		dialog.roundingPosition = position;
		dialog.updateRoundButtons();
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
