/*
 * Receives the date and time chosen in the fragment's picker and writes them back into the
 * fragment. Each part is zero-padded into "yyyy-MM-dd" and "HH:mm" pieces and stored as the start
 * or end date, time and combined service value. The result is shown in the target edit text in the
 * activity's formats. After an end pick, the start is compared with the end; if the start is
 * later, a message offers to pick the end again.
 */
package com.dormevo.wnopos.fragment;

import android.widget.EditText;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.DateUtil;

import java.text.ParseException;
import java.util.Calendar;

final class DateTimeSetCallback implements DateTimeListener {
    final TimeClockListFragment fragment;
    /**
     * 1 means the start picker; any other value is handled as the end.
     */
    final int pickerType;
    final EditText targetEdit;

    DateTimeSetCallback(TimeClockListFragment f, int type, EditText et) {
        fragment = f;
        pickerType = type;
        targetEdit = et;
    }

    @Override
    public void onDateTimeSet(int year, int month, int day, int hour, int minute) {

        String m;
        // month is taken as zero-based and one is added before padding: month 8 becomes "09" and
        // month 9 becomes "10", which is why the test is against 9 and not 10.
        if (month < 9) {
            m = "0" + (month + 1);
        } else {
            m = "" + (month + 1);
        }

        String d;
        // Day, hour and minute are padded without shifting, so day 5 becomes "05" and minute 30
        // stays "30".
        if (day < 10) {
            d = "0" + day;
        } else {
            d = "" + day;
        }

        String h;
        if (hour < 10) {
            h = "0" + hour;
        } else {
            h = "" + hour;
        }

        String mi;
        if (minute < 10) {
            mi = "0" + minute;
        } else {
            mi = "" + minute;
        }

        // picker type 1 edits the start date and time
        if (pickerType == 1) {
            fragment.startDate = year + "-" + m + "-" + d;
            fragment.defaultTimeIn = h + ":" + mi;
            fragment.startDateTimeValue = fragment.startDate + " " + fragment.defaultTimeIn;
            targetEdit.setText(DateUtil.formatDate(fragment.startDate, fragment.dateFormat)
                    + " " + DateFormatUtil.formatTime(fragment.defaultTimeIn, fragment.timeFormat));
        } else {
            fragment.endDate = year + "-" + m + "-" + d;
            fragment.defaultTimeOut = h + ":" + mi;
            fragment.endDateTimeValue = fragment.endDate + " " + fragment.defaultTimeOut;
            targetEdit.setText(DateUtil.formatDate(fragment.endDate, fragment.dateFormat)
                    + " " + DateFormatUtil.formatTime(fragment.defaultTimeOut, fragment.timeFormat));
            // Only an end pick runs this check. A start later than the end still leaves both
            // values stored and only shows the message.
            try {
                Calendar endDateTime = DateUtil.parseDateTime(fragment.endDate
                        + " " + fragment.defaultTimeOut);
                Calendar startDateTime = DateUtil.parseDateTime(fragment.startDate
                        + " " + fragment.defaultTimeIn);
                if (startDateTime.after(endDateTime)) {
                    // The dialog can't be cancelled, so OK is the only way out; its
                    // EndTimeRetryCallback reopens the end picker.
                    MessageDialog infoDialog = new MessageDialog(fragment.activity);
                    infoDialog.setMessage(fragment.getString(R.string.errMsgStartTime)
                            + fragment.startDate + " " + fragment.defaultTimeIn);
                    infoDialog.setCancelable(false);
                    infoDialog.setListener(new EndTimeRetryCallback(this));
                    infoDialog.show();
                }
            } catch (ParseException e) {
                // A parse failure prints the trace and skips the comparison, leaving the new end
                // in place.
                e.printStackTrace();
            }
        }
    }
}
