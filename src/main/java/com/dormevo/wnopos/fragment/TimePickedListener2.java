/*
 * Turns a picked time into the fragment's zero-padded HH:mm string and shows it in the activity's
 * time format.
 */
package com.dormevo.wnopos.fragment;

import android.widget.EditText;

import com.dormevo.wnopos.util.DateUtil;

final class TimePickedListener2 implements DateTimeSetListener {
	final ReservationFragment fragment;
	final EditText timeEditText;

	TimePickedListener2(ReservationFragment reservationFragment, EditText editText) {
		fragment = reservationFragment;
		timeEditText = editText;
	}

	@Override
	public void onDateTimeSet(int year, int monthOfYear, int dayOfMonth,
			int hourOfDay, int minute) {
		
		String hour;
		String min;
		// Hours and minutes under 10 get a leading zero, so 7 and 5 give "07:05". The date
		// arguments are ignored.
		if (hourOfDay < 10) {
			hour = "0" + hourOfDay;
		} else {
			hour = hourOfDay + "";

		}
		if (minute < 10) {
			min = "0" + minute;
		} else {
			min = minute + "";
		}
		fragment.reservedTime = (hour + ":" + min);

		timeEditText.setText(DateUtil.formatTime(fragment.reservedTime,
				fragment.activity.getTimeFormat()));
		
	}

}
