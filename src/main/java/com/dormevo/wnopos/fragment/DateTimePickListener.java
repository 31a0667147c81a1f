/*
 * Receives a picked date and time, stores it on ReceiptListFragment as a "yyyy-MM-dd" date and an
 * "HH:mm" time, and shows it in the given EditText in the fragment's display formats. pickerType 1
 * writes the from fields. Any other value writes the to fields and then checks the range. When the
 * start lies after the end, it opens a non-cancelable error dialog whose OK reopens the end
 * picker.
 */
package com.dormevo.wnopos.fragment;

import android.widget.EditText;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.product.util.DateFormatUtil;

import java.text.ParseException;
import java.util.Calendar;

final class DateTimePickListener implements DateTimeListener {
    final ReceiptListFragment fragment;
    final int pickerType;
    final EditText pickedEdit;

    DateTimePickListener(ReceiptListFragment fragment, int pickerType,
                         EditText pickedEdit) {
        this.fragment = fragment;
        this.pickerType = pickerType;
        this.pickedEdit = pickedEdit;
    }

    @Override
    public final void onDateTimeSet(int year, int month, int day, int hour,
                                    int minute) {
        // month arrives zero-based, so it is shifted by one and padded: month 0 gives "01", month
        // 8 gives "09", month 9 gives "10". Day, hour and minute are padded below 10, so day 7,
        // hour 9 and minute 5 give "07" and "09:05".
        String mon = month < 9 ? "0" + (month + 1) : "" + (month + 1);
        String dt = day < 10 ? "0" + day : "" + day;
        String hh = hour < 10 ? "0" + hour : "" + hour;
        String mm = minute < 10 ? "0" + minute : "" + minute;
        String result = "";

        if (pickerType == 1) {// from date time
            fragment.fromDate = year + "-" + mon + "-" + dt;
            fragment.fromTime = hh + ":" + mm;
            result =
                    DateUtil.formatDate(fragment.fromDate,
                            fragment.dateFormat) + " "
                            + DateFormatUtil.formatTime(fragment.fromTime,
                            fragment.timeFormat);
            pickedEdit.setText(result);
        } else {// to date time
            fragment.toDate = year + "-" + mon + "-" + dt;
            fragment.toTime = hh + ":" + mm;
            result = DateUtil.formatDate(fragment.toDate, fragment.dateFormat) + " " + DateFormatUtil.formatTime(fragment.toTime,
                    fragment.timeFormat);
            pickedEdit.setText(result);

            Calendar toCal;
            try {
                // The order check runs only when the end is picked. A ParseException from either
                // value skips the dialog and is only printed.
                toCal = DateUtil.parseDateTime(fragment.toDate + " " + fragment.toTime);
                Calendar fromCal = DateUtil.parseDateTime(fragment.fromDate + " " + fragment.fromTime);
                if (fromCal.after(toCal)) {
                    MessageDialog messageDialog = new MessageDialog(fragment.activity);
                    String msg = fragment.getString(R.string.errMsgStartTime) + fragment.fromDate + " "
                            + fragment.fromTime;
                    messageDialog.setMessage(msg);
                    messageDialog.setCancelable(false);

                    //add a new listener to show a date time picker  ,when click ok.
                    messageDialog.
                            setListener(new DateErrorConfirmListener(this));

                    messageDialog.show();
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }


        }

    }
}
