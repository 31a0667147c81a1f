/*
 * Receives a picked date and time, stores it as the start or the end of the report range on the
 * criteria fragment, and shows it in the given input using the user's date and time formats. Mode
 * 1 writes the start fields and any other mode writes the end fields. After an end pick the range
 * is checked, and a start later than the end opens a message that cannot be cancelled, whose OK
 * reopens the end picker.
 */
package com.dormevo.wnopos.fragment;

import android.widget.EditText;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.DateUtil;

import java.text.ParseException;

final class DateTimeSetListener3 implements DateTimeSetListener {
    final int pickerMode;
    final EditText targetInput;
    final ReportCriteriaFragment fragment;

    DateTimeSetListener3(ReportCriteriaFragment fragment, int pickerMode, EditText targetInput)
    {
        this.fragment = fragment;
        this.pickerMode = pickerMode;
        this.targetInput = targetInput;
    }

    @Override
    public void onDateTimeSet(int year, int month, int day, int hour, int minute)
    {
        // The month is zero-based, so it is shifted by one and padded to two digits: month 0 gives
        // "01" and month 9 gives "10". Day, hour and minute are padded the same way, so hour 7
        // gives "07".
        String part1 = month < 9 ? "0" + (month + 1) : "" + (month + 1);
        String part2 = day < 10 ? "0" + day : "" + day;
        String hourStr = hour < 10 ? "0" + hour : "" + hour;
        String minStr = minute < 10 ? "0" + minute : "" + minute;
        if (pickerMode == 1)
        {
            fragment.startDate = (year + "-" + part1 + "-" + part2);
            fragment.startTime = (hourStr + ":" + minStr);
            targetInput.setText(DateUtil.formatDate(fragment.startDate, fragment.dateFormat) + " " + DateFormatUtil.formatTime(fragment.startTime, fragment.timeFormat));
        }
        else
        {
            fragment.endDate = (year + "-" + part1 + "-" + part2);
            fragment.endTime = (hourStr + ":" + minStr);
            targetInput.setText(DateUtil.formatDate(fragment.endDate, fragment.dateFormat) + " " + DateFormatUtil.formatTime(fragment.endTime, fragment.timeFormat));
            try
            {
                // Only end picks are checked, and a start equal to the end passes because after is
                // strict. A parse failure prints the trace and shows no dialog.
                if (DateUtil.parseDateTime(fragment.startDate + " " + fragment.startTime).after(DateUtil.parseDateTime(fragment.endDate + " " + fragment.endTime)))
                {
                    MessageDialog dialog = new MessageDialog(fragment.activity);
                    dialog.setMessage(fragment.getString(R.string.errMsgStartTime) + fragment.startDate + " " + fragment.startTime);
                    dialog.setCancelable(false);
                    dialog.setListener(new RetryPickListener(this));
                    dialog.show();
                }
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
    }
}
