/*
 * Stores the selected index of the paymentType array in PaymentMethodDialog.typePosition, which
 * onClick saves as the method's type.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;
import android.widget.AdapterView;

final class TypeSelectListener implements AdapterView.OnItemSelectedListener {
	final PaymentMethodDialog dialog;

	TypeSelectListener(PaymentMethodDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		dialog.typePosition = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
