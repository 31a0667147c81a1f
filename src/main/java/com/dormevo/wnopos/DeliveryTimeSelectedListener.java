/*
 * Accepts a time confirmed in a DeliveryTimeDialog only if it is not earlier than the current
 * time, reaching the activity through the radio listener that opened the dialog. An accepted time
 * goes to timeView and closes the dialog. An earlier one only shows a toast.
 */
package com.dormevo.wnopos;

import android.widget.Toast;

import com.dormevo.product.c.ResultListener;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.dialog.DeliveryTimeDialog;

final class DeliveryTimeSelectedListener implements ResultListener {

	final DeliveryTimeRadioListener radioListener;
	final DeliveryTimeDialog timeDialog;
	

	DeliveryTimeSelectedListener(DeliveryTimeRadioListener radioListener, DeliveryTimeDialog timeDialog) {
		this.radioListener = radioListener;
		this.timeDialog = timeDialog;
	}

	@Override
	public final void onResult(Object object) {
		String selected = object.toString();
		String curTime = DateFormatUtil.getCurrentTime();
		// This is a plain String comparison, so both values must share the fixed-width format
		// produced by DateFormatUtil.getCurrentTime for the order to be right.
		if (selected.compareTo(curTime) < 0) {
			Toast.makeText(radioListener.activity, radioListener.activity.getString(R.string.errorTimeEalier), Toast.LENGTH_LONG).show();
		} else {
			radioListener.activity.timeView.setText(selected);
			timeDialog.dismiss();
		}
	}
	
}
