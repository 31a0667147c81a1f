/*
 * Accepts a time from a DeliveryTimeDialog only if it is not earlier than the current time. An
 * accepted time is written to activity.timeView and closes the dialog. An earlier time only shows
 * a toast and leaves the dialog open.
 */
package com.dormevo.wnopos;

import android.widget.Toast;

import com.dormevo.product.c.ResultListener;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.dialog.DeliveryTimeDialog;

final class DeliveryTimeDialogCallback implements ResultListener {
	
	final DeliveryActivity activity;
	
	final DeliveryTimeDialog timeDialog;

	DeliveryTimeDialogCallback(DeliveryActivity activity, DeliveryTimeDialog timeDialog) {
		this.activity = activity;
		this.timeDialog = timeDialog;
	}

	@Override
	public final void onResult(Object object) {
		String selected = object.toString();
		String curTime = DateFormatUtil.getCurrentTime();
		// This is a plain String comparison, so it orders times correctly only when the result has
		// the same fixed-width format as DateFormatUtil.getCurrentTime.
		if (selected.compareTo(curTime) < 0) {
			Toast.makeText(activity, activity.getString(R.string.errorTimeEalier), Toast.LENGTH_LONG).show();
		} else {
			activity.timeView.setText(selected);
			timeDialog.dismiss();
		}
	}
	
}
