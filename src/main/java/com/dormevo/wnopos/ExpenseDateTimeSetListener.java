/*
 * Takes a date and time from a picker and stores them in ExpenseActivity as zero-padded
 * year-month-day and hour:minute strings. pickerType 1 sets the start fields and any other value
 * sets the end fields. Either way, the given EditText shows the value in the activity's date and
 * time formats. After an end value is set, start and end are parsed and compared. If the start
 * lies after the end, a non-cancelable MessageDialog opens, and its OK handler reopens the end
 * picker.
 */
package com.dormevo.wnopos;

import android.widget.EditText;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.fragment.DateTimeListener;
import com.dormevo.wnopos.util.DateUtil;

import java.text.ParseException;
import java.util.Calendar;

final class ExpenseDateTimeSetListener implements DateTimeListener {
    final ExpenseActivity activity;
    final int pickerType;
    final EditText display;

    ExpenseDateTimeSetListener(ExpenseActivity activity, int pickerType, EditText display) {
        this.activity = activity;
        this.pickerType = pickerType;
        this.display = display;
    }

    @Override
    public void onDateTimeSet(int year, int monthOfYear, int dayOfMonth,
                              int hourOfDay, int minute) {
        String month = "";
        String day = "";
        String hour = "";
        String min = "";
        // monthOfYear is zero-based, so one is added before padding. For example, 8 becomes "09"
        // and 9 becomes "10", which is why the test is < 9 and not < 10.
        if (monthOfYear < 9) {
            month = "0" + (monthOfYear + 1);
        } else {
            month = "" + (monthOfYear + 1);
        }
        if (dayOfMonth < 10) {
            day = "0" + dayOfMonth;
        } else {
            day = dayOfMonth + "";
        }
        if (hourOfDay < 10) {
            hour = "0" + hourOfDay;
        } else {
            hour = hourOfDay + "";
        }
        if (minute < 10) {
            min = "0" + minute;
        } else {
            min = "" + minute;
        }

        if (pickerType == 1) {
            activity.fromDateTime = year + "-" + month + "-" + day;
            activity.defaultTimeIn = hour + ":" + min;
            display.setText(DateUtil.formatDate(activity.fromDateTime, activity.dateFormat)
                    + " " + DateFormatUtil.formatTime(activity.defaultTimeIn, activity.timeFormat));
        } else {
            activity.toDateTime = year + "-" + month + "-" + day;
            activity.defaultTimeOut = hour + ":" + min;
            display.setText(DateUtil.formatDate(activity.toDateTime, activity.dateFormat)
                    + " " + DateFormatUtil.formatTime(activity.defaultTimeOut, activity.timeFormat));
            try {
                // The stored end and start strings are parsed; if either fails, the stack trace is
                // printed and no warning is shown.
                Calendar stopTime = DateUtil.parseDateTime(activity.toDateTime + " " + activity.defaultTimeOut);
                Calendar startTime = DateUtil.parseDateTime(activity.fromDateTime + " "
                        + activity.defaultTimeIn);
                // Equal start and end times are accepted; only a start strictly after the end
                // raises the warning.
                if (startTime.after(stopTime)) {
                    MessageDialog warningDialog = new MessageDialog(activity);
                    warningDialog.setMessage(activity.getString(R.string.errMsgStartTime)
                            + activity.fromDateTime + " " + activity.defaultTimeIn);
                    warningDialog.setCancelable(false);
                    warningDialog.setListener(new ExpenseStartTimeConfirmListener(this));
                    warningDialog.show();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
