/*
 * Turns a date and time picked for an inventory report into the fragment's start (mode 1) or end
 * (any other mode), shows it in the field in the fragment's display formats, and reloads the list.
 * Picking the end also compares it with the start and, when the start is later, shows a dialog
 * that cannot be cancelled.
 */
package com.dormevo.wnopos.fragment;

import android.widget.EditText;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.DateUtil;

import java.text.ParseException;
import java.util.Calendar;

final class InventoryDateTimeListener implements DateTimeListener {
	final BaseInventoryFragment owner;
	final int mode;
	final EditText display;
	
	InventoryDateTimeListener(BaseInventoryFragment fragment, int i,
			EditText editText) {
		owner = fragment;
		mode = i;
		display = editText;
	}

	@Override
	public final void onDateTimeSet(int year, int monthOfYear,
			int dayOfMonth, int hourOfDay, int minute) {
		String month = "";
		// The picker's month counts from 0, so 1 is added before padding: 8 gives "09", and 9
		// gives "10".
		if (monthOfYear < 9) {
			month = "0" + (monthOfYear + 1);
		} else {
			month = "" + (monthOfYear + 1);
		}
		String day = "";
		if (dayOfMonth < 10) {
			day = "0" + dayOfMonth;
		} else {
			day = "" + dayOfMonth;
		}

		String hour = "";
		if (hourOfDay < 10) {
			hour = "0" + hourOfDay;
		} else {
			hour = "" + hourOfDay;
		}

		String min = "";
		if (minute < 10) {
			min = "0" + minute;
		} else {
			min = "" + minute;
		}
		if (mode == 1) {
			// Stored as year-month-day and hour:minute text so it can be parsed back below; only
			// the shown text uses the fragment's formats.
			owner.fromDate = year + "-" + month + "-" + day;
			owner.defaultTimeIn = hour + ":" + min;
			display.setText(DateUtil.formatDate(owner.fromDate,
					owner.dateFormat)
					+ " "
					+ DateFormatUtil.formatTime(owner.defaultTimeIn,
							owner.timeFormat));
		} else {
			owner.toDate = year + "-" + month + "-" + day;
			owner.defaultTimeOut = hour + ":"
					+ min;
			display.setText(DateUtil.formatDate(owner.toDate,
					owner.dateFormat)
					+ " "
					+ DateFormatUtil.formatTime(owner.defaultTimeOut,
							owner.timeFormat));
			try {
				// The start-after-end check runs only when the end is picked.
				Calendar toCalendar = DateUtil.parseDateTime(owner.toDate
						+ " " + owner.defaultTimeOut);
				Calendar fromCalendar = DateUtil.parseDateTime(owner.fromDate
						+ " " + owner.defaultTimeIn);
				if (fromCalendar.after(toCalendar)) {
					MessageDialog dialogController = new MessageDialog(owner.activity);
					dialogController
							.setMessage(owner.getString(R.string.errMsgStartTime)
									+ owner.fromDate
									+ " "
									+ owner.defaultTimeIn);
					dialogController.setCancelable(false);
					dialogController.setListener(new DateTimeErrorConfirmListener(this));
					dialogController.show();
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// The list reloads on every pick, including when the start-after-end dialog is shown.
		owner.runTask(owner.loadTask);
	}
}
