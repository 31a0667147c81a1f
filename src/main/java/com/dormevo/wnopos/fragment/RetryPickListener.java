/*
 * Handles OK on the start-after-end message by reopening the end picker in mode 2 at the end value
 * just stored. The user picks again, and the stored end is left unchanged until then.
 */
package com.dormevo.wnopos.fragment;

import android.widget.EditText;

import com.dormevo.product.c.OkListener;

final class RetryPickListener implements OkListener {
	final DateTimeSetListener3 parentListener;

	RetryPickListener(DateTimeSetListener3 listener) {
		parentListener = listener;
	}

	@Override
	public void onOk() {
		DateTimeSetListener3 listener = parentListener;
		ReportCriteriaFragment fragment = listener.fragment;
		EditText endInput = parentListener.fragment.endDateInput;
		String date = parentListener.fragment.endDate;
		String time = parentListener.fragment.endTime;
		fragment.showDatePicker(endInput, date + " " + time, 2);
	}
}
