/*
 * Turns a time picked in a date-time picker into an "HH:mm" string and writes it into the owning
 * BreakTimeDialog's start or end break field, but only after range checks against the dialog's
 * work time and its neighbouring breaks; a time outside the range raises a short error toast
 * instead. Each check builds a "date time" string on the punch-in date and orders it with
 * String.compareTo. When a check passes, both the formatted field text and the raw text that the
 * other side's checks read are updated.
 */
package com.dormevo.wnopos.dialog;

import android.widget.Toast;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.BreakTime;
import com.dormevo.wnopos.fragment.DateTimeSetListener;
import com.dormevo.wnopos.util.DateUtil;

final class BreakTimeSetListener implements DateTimeSetListener {
	private final BreakTimeDialog owner;
	/**
	 * Set to 0 by the constructor; the 0 branch edits the break start and the 1 branch edits the
	 * break end.
	 */
	private final int mode;

	BreakTimeSetListener(BreakTimeDialog breakTimeDialog) {
		this.owner = breakTimeDialog;
		mode = 0;
	}

	/**
	 * The year, month and day arguments are not read; the date part always comes from
	 * owner.punchInDate.
	 */
	@Override
	public void onDateTimeSet(int year, int monthOfYear, int dayOfMonth,
			int hourOfDay, int minute) {
		String time;
		// Zero-pads the hour and minute so that string order matches clock order: 9:05 becomes
		// "09:05", which sorts before "10:00", whereas "9:05" would sort after it.
		if (hourOfDay < 10) {
			time = "0" + hourOfDay;
		} else {
			time = hourOfDay + "";
		}

		if (minute < 10) {
			time = time + ":0" + minute;
		} else {
			time = time + ":" + minute;
		}

		if (mode == 0) {

			// The first break (index 0) must start strictly after the punch-in, and any later
			// break strictly after the previous break's end. Either way it must start strictly
			// before this break's current end, so an equal time is rejected.
			if (owner.index == 0) {

				if ((owner.punchInDate + " " + time).compareTo(owner.workTime
						.getPunchIn()) > 0
						&& (owner.punchInDate + " " + time)
								.compareTo(owner.punchInDate + " " + owner.endBreakText) < 0) {
					owner.startBreakField
							.setText(DateUtil.formatDateTime(owner.punchInDate + " " + time,
									owner.dateFormat, owner.timeFormat));
					// Keeps the raw HH:mm so that the end-time checks compare against the new
					// start.
					owner.startBreakText = time;
				} else {
					Toast.makeText(owner.timeClockActivity,
							R.string.msgErrorBreakTime, Toast.LENGTH_SHORT).show();
				}
			} else {

				if ((owner.punchInDate + " " + time)
						.compareTo(((BreakTime) owner.workTime.getBreakTimeList()
								.get(owner.index - 1)).getEndBreakTime()) > 0
						&& (owner.punchInDate + " " + time)
								.compareTo(owner.punchInDate + " " + owner.endBreakText) < 0) {
					owner.startBreakField
							.setText(DateUtil.formatDateTime(owner.punchInDate + " " + time,
									owner.dateFormat, owner.timeFormat));
					owner.startBreakText = time;
				} else {
					Toast.makeText(owner.timeClockActivity,
							R.string.msgErrorBreakTime, Toast.LENGTH_SHORT).show();
				}
			}

		} else if (mode == 1) {

			// The last break must end strictly before the punch-out, and any other break strictly
			// before the next break's start. Either way it must end strictly after this break's
			// start.
			if (owner.index == owner.workTime.getBreakTimeList().size() - 1) {

				if ((owner.punchInDate + " " + time).compareTo(owner.punchInDate
						+ " " + owner.startBreakText) > 0
						&& (owner.punchInDate + " " + time).compareTo(owner.workTime
								.getPunchOut()) < 0) {
					owner.endBreakField
							.setText(DateUtil.formatDateTime(owner.punchInDate + " " + time,
									owner.dateFormat, owner.timeFormat));
					owner.endBreakText = time;
				} else {
					Toast.makeText(owner.timeClockActivity,
							R.string.msgErrorBreakTime, Toast.LENGTH_SHORT).show();
				}
			} else {

				if ((owner.punchInDate + " " + time).compareTo(owner.punchInDate
						+ " " + owner.startBreakText) > 0
						&& (owner.punchInDate + " " + time)
								.compareTo(((BreakTime) owner.workTime.getBreakTimeList()
										.get(owner.index + 1))
										.getStartBreakTime()) < 0) {
					owner.endBreakField
							.setText(DateUtil.formatDateTime(owner.punchInDate + " " + time,
									owner.dateFormat, owner.timeFormat));
					owner.endBreakText = time;
				} else {
					Toast.makeText(owner.timeClockActivity,
							R.string.msgErrorBreakTime, Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

}
