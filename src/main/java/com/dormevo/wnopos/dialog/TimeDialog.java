/*
 * Shows a 24-hour time picker set from the given time string, or to the current time when the
 * string is null, empty or unparsable. It reports the chosen time as zero-padded hour:minute text.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.DateUtil;

import java.text.ParseException;
import java.util.Calendar;

import org.acra.ACRA;

public final class TimeDialog extends BaseDialog implements View.OnClickListener {
    private TimePicker timePicker;
    private Button confirmButton;
    private Button cancelButton;

    public TimeDialog(Context context, String time) {
        super(context, R.layout.dialog_time_field);
        setTitle(R.string.dlgTitleTime);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        timePicker = (TimePicker) findViewById(R.id.timePicker);
        Calendar cal = Calendar.getInstance();
        // A parse failure is reported through ACRA, and the current time is kept.
        if (time != null && !"".equals(time)) {
            try {
                cal = DateUtil.parseTime(time);
            } catch (ParseException ex) {
                ACRA.getErrorReporter().handleException(ex);
                ex.printStackTrace();
            }
        }
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        // The 24-hour view matches the 0 to 23 hour that getCurrentHour returns and the result
        // string uses.
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
    }


    @Override
    public final void onClick(View view) {
        if (view == confirmButton) {
            if (confirmListener != null) {
                // Focus is cleared before reading so the picker is not left mid-edit when its
                // values are taken.
                timePicker.clearFocus();
                int hour = timePicker.getCurrentHour();
                String strHour = "";
                // Values below 10 get a leading zero, so hour 9 and minute 5 give "09:05".
                if (hour >= 10) {
                    strHour = strHour + hour;
                } else {
                    strHour = strHour + "0" + hour;
                }
                int minute = timePicker.getCurrentMinute();
                String strMinute = "";
                if (minute >= 10) {
                    strMinute = strMinute + minute;
                } else {
                    strMinute = strMinute + "0" + minute;
                }
                confirmListener.onResult( strHour + ":" + strMinute);
            }
        }
        // Every click closes the dialog, confirm included, whether or not a listener is set.
        dismiss();
    }
}
