/*
 * Turns a picked date into the fragment's stored year-MM-dd string and shows it in the activity's
 * display format.
 */
package com.dormevo.wnopos.fragment;

import android.widget.EditText;

import com.dormevo.wnopos.util.DateUtil;

final class DatePickedListener implements DateTimeSetListener {
	final ReservationFragment fragment;
	final EditText dateEditText;

	DatePickedListener(ReservationFragment reservationFragment, EditText editText) {
		fragment = reservationFragment;
		dateEditText = editText;
	}

	@Override
	public void onDateTimeSet(int year, int monthOfYear, int dayOfMonth,
			int hourOfDay, int minute) {
		String monthString;
		String dayString;
		// monthOfYear is zero-based, so it is shifted by one and padded: 8 becomes "09" and 9
		// becomes "10".
		if (monthOfYear < 9) {
			monthString = "0" + (monthOfYear + 1);
		} else {
			monthString = (monthOfYear + 1) + "";
		}
		if (dayOfMonth < 10) {
			dayString = "0" + dayOfMonth;
		} else {
			dayString = dayOfMonth + "";
		}
		// Stored unformatted so that save and the date picker's reparse both see one fixed layout;
		// only the text field uses the user's format.
		fragment.reservedDate = (year + "-" + monthString + "-" + dayString);
		dateEditText.setText(DateUtil.formatDate(fragment.reservedDate,
				fragment.activity.getDateFormat()));

	}

}
