/*
 * Stores a picked date and time as zero-padded year-MM-dd and HH:mm strings in the start or end
 * pair of the CashHistoryFragment it holds and shows them in the given EditText. After an end is
 * set, it checks the end against the owner's start.
 */
package com.dormevo.wnopos.fragment;

import android.widget.EditText;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.DateUtil;

import java.text.ParseException;
import java.util.Calendar;

final class DateTimeSetListener2 implements DateTimeListener {

	final CashHistoryFragment owner;
	
	/**
	 * 1 selects the start pair; every other value selects the end pair.
	 */
	final int mode;
	final EditText display;

	DateTimeSetListener2(CashHistoryFragment fragment, int mode, EditText teStart) {
		this.owner = fragment;
		this.mode = mode;
		this.display = teStart;
	}

	@Override
	public void onDateTimeSet(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {
		String monthStr;
		// monthOfYear counts from 0, so it is shifted up by one and padded while below 9: 0 gives
		// "01", 8 gives "09", 9 gives "10".
		if (monthOfYear < 9) {
			monthStr = "0" + (monthOfYear + 1);
		} else {
			monthStr = "" + (monthOfYear + 1);
		}
		String dayStr;
		// Day, hour and minute are used as given and padded to two digits, so 5 gives "05" and 12
		// stays "12".
		if (dayOfMonth < 10) {
			dayStr = "0" + dayOfMonth;
		} else {
			dayStr = "" + dayOfMonth;
		}
		String hourStr;
		if (hourOfDay < 10) {
			hourStr = "0" + hourOfDay;
		} else {
			hourStr = "" + hourOfDay;
		}

		String minuteStr;
		if (minute < 10) {
			minuteStr = "0" + minute;
		} else {
			minuteStr = "" + minute;
		}

		if (mode == 1) {
			owner.startDate = year + "-" + monthStr + "-" + dayStr;
			owner.startTime = hourStr + ":" + minuteStr;
			display.setText(DateUtil.formatDate(owner.startDate, owner.dateFormat) + " "
					+ DateFormatUtil.formatTime(owner.startTime, owner.timeFormat));

		} else {
			// check end time must later than start
			owner.endDate = year + "-" + monthStr + "-" + dayStr;
			owner.endTime = hourStr + ":" + minuteStr;
			display.setText(DateUtil.formatDate(owner.endDate, owner.dateFormat) + " "
					+ DateFormatUtil.formatTime(owner.endTime, owner.timeFormat));

			// The new end is parsed together with whatever start strings the owner holds now. If
			// the start is later, a dialog that cannot be cancelled repeats the start and hands
			// its dismissal to a SubtitleUpdater built on this listener.
			try {
				Calendar dEnd = DateUtil.parseDateTime(owner.endDate + " " + owner.endTime);
				Calendar dStart = DateUtil.parseDateTime(owner.startDate + " " + owner.startTime);
				if (dStart.after(dEnd)) {
					MessageDialog msgDialog = new MessageDialog(owner.activity);
					msgDialog.setMessage(owner.getString(R.string.errMsgStartTime) + owner.startDate + " "
							+ owner.startTime);
					msgDialog.setCancelable(false);
					msgDialog.setListener(new SubtitleUpdater(this));
					msgDialog.show();

				}
			} catch (ParseException e) {
				// A parse failure only prints the stack trace, and the new end fields and text
				// stay in place.
				e.printStackTrace();
			}
		}
	}
}
