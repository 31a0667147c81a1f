/*
 * Shows a date picker, seeded from a "yyyy-MM-dd" string or today, and on Confirm hands the
 * listener the picked date in that same format. A click on either button closes the dialog. The
 * constructor wires the buttons and sets the picker's start date, and onClick reads the picker
 * back.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.acra.ACRA;

public final class DateChooserDialog extends BaseDialog implements View.OnClickListener {

    private final Button confirmButton;
    private final Button cancelButton;
    private DatePicker datePicker;

    public DateChooserDialog(Context context, String dateTime) {
        super(context, R.layout.dialog_date);

        setTitle(R.string.dlgTitleDate);

        confirmButton = (Button) findViewById(R.id.btnConfirm);
        cancelButton = (Button) findViewById(R.id.btnCancel);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        datePicker = (DatePicker) findViewById(R.id.datePicker);
        // The calendar view is hidden from API level 11 on; any exception here is reported through
        // ACRA and the picker is left as it is.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                datePicker.setCalendarViewShown(false);
                Method method = datePicker.getClass().getMethod("setCalendarViewShown", boolean.class);
                method.invoke(datePicker, false);
            } catch (Exception e) {
                ACRA.getErrorReporter().handleException(e);
                e.printStackTrace();
            }

        }

        Calendar cal = Calendar.getInstance();
        // The input holds only a date, so a midnight time is appended to match the full pattern;
        // Locale.US keeps digit parsing independent of the device locale. On a parse error cal
        // keeps the current date.
        if (dateTime != null && !"".equals(dateTime)) {
            try {
                SimpleDateFormat baseFormat = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss", Locale.US);
                cal = Calendar.getInstance();
                cal.setTime(baseFormat.parse(dateTime + " 00:00:00"));
            } catch (ParseException e) {
                ACRA.getErrorReporter().handleException(e);
                e.printStackTrace();
            }

        }
        // Calendar months are zero-based, as DatePicker expects, so the month passes through
        // unchanged.
        datePicker.init(cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
                null);

    }

    @Override
    public final void onClick(View view) {
        if (view == confirmButton) {
            if (confirmListener != null) {
                // Clearing focus lets a value still being typed into a picker field be committed
                // before it is read.
                datePicker.clearFocus();
                // Months and days are padded to two digits: month index 2 becomes 3, then "03";
                // day 5 becomes "05".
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
                String dateTime = datePicker.getYear() + "-" + monthStr + "-"
                        + dayStr;
                confirmListener.onResult(dateTime);
            }
        }
        // Reached for Confirm (with or without a listener), for Cancel and for any other view.
        dismiss();
    }
}
