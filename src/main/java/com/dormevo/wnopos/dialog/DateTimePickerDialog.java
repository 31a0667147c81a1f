/*
 * Dialog that lets the user pick a date and a time and returns them as one string of the form
 * year-MM-dd HH:mm. It starts from the given string when that is present and parsable, otherwise
 * from the current moment. A parse failure is reported through ACRA and printed, and the current
 * time is kept. Confirm builds the string from the two pickers and passes it to the inherited
 * confirm listener, and every click dismisses.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.DateUtil;

import java.text.ParseException;
import java.util.Calendar;

import org.acra.ACRA;

public final class DateTimePickerDialog extends BaseDialog implements
        View.OnClickListener {

    private final Button confirmButton;
    private final Button cancelButton;
    private DatePicker datePicker;
    private TimePicker timePicker;

    public DateTimePickerDialog(Context context, String dateTimeStr) {
        super(context, R.layout.dialog_date_time);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        datePicker = (DatePicker) findViewById(R.id.datePicker2);
        timePicker = (TimePicker) findViewById(R.id.timePicker2);
        Calendar cal = Calendar.getInstance();
        if (dateTimeStr != null && !"".equals(dateTimeStr)) {
            try {
                cal = DateUtil.parseDateTime(dateTimeStr);
            } catch (ParseException e) {
                ACRA.getErrorReporter().handleException(e);
                e.printStackTrace();
            }

        }

        // Calendar months are zero-based, as DatePicker expects, so no adjustment is needed here;
        // the +1 happens only when formatting on confirm.
        datePicker.init(cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
                null);

        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);

        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(min);

    }

    @Override
    public final void onClick(View view) {
        if (view == confirmButton) {
            if (confirmListener != null) {
                // Clearing focus commits any value still being typed into a picker field before it
                // is read.
                datePicker.clearFocus();
                // DatePicker months are zero-based: for example, index 2 becomes 3 and is padded
                // to "03".
                int month = datePicker.getMonth() + 1;
                String monthStr;
                if (month >= 10) {
                    monthStr = "" + month;
                } else {
                    monthStr = "0" + month;
                }
                int day = datePicker.getDayOfMonth();
                String dayStr;
                if (day >= 10) {
                    dayStr = "" + day;
                } else {
                    dayStr = "0" + day;
                }
                // Month, day, hour and minute are padded to two digits; the year is used as
                // DatePicker reports it.
                String date = datePicker.getYear() + "-" + monthStr + "-"
                        + dayStr;

                String hour;
                timePicker.clearFocus();
                int mHour = timePicker.getCurrentHour();
                if (mHour >= 10) {
                    hour = "" + mHour;
                } else {
                    hour = "0" + mHour;
                }
                int min = timePicker.getCurrentMinute();
                String minute;
                if (min >= 10) {
                    minute = "" + min;
                } else {
                    minute = "0" + min;
                }
                // For example, 9 hours and 5 minutes gives "09:05".
                String time = hour + ":" + minute;

                confirmListener.onResult(date + " " + time);
            }
        }
        // Runs for every click, so cancel, and confirm without a listener, both just close the
        // dialog.
        dismiss();
    }
}
