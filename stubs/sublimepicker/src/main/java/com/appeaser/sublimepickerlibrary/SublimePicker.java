/*
 * Stand-in for SublimePicker of Vikram Kakkar's SublimePicker library
 * (com.appeaser.sublimepickerlibrary, served only on the retired JCenter): a view that shows a date
 * picker and/or a time picker, as the options ask, with OK and Cancel. OK hands the picked date and
 * time to the listener; Cancel tells the listener it was cancelled. Built on the platform's
 * DatePicker and TimePicker.
 */
package com.appeaser.sublimepickerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;

import java.util.Calendar;

public class SublimePicker extends ScrollView {

    private DatePicker datePicker;
    private TimePicker timePicker;

    public SublimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the pickers the options ask for, starting at their date and time (now when options is
     * null), and reports the choice to listener.
     */
    public void initializePicker(SublimeOptions options, final SublimeListenerAdapter listener) {
        if (options == null) {
            Calendar now = Calendar.getInstance();
            options = new SublimeOptions()
                    .setDateParams(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
                    .setTimeParams(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
        }
        Context context = getContext();
        removeAllViews();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        int[] date = options.getDateParams();
        int[] time = options.getTimeParams();
        datePicker = null;
        timePicker = null;
        if (options.isActive(SublimeOptions.ACTIVATE_DATE_PICKER)) {
            datePicker = new DatePicker(context);
            datePicker.updateDate(date[0], date[1], date[2]);
        }
        if (options.isActive(SublimeOptions.ACTIVATE_TIME_PICKER)) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(options.is24HourView());
            timePicker.setCurrentHour(time[0]);
            timePicker.setCurrentMinute(time[1]);
        }
        // the picker to show comes first
        boolean timeFirst = options.getPickerToShow() == SublimeOptions.Picker.TIME_PICKER;
        if (timePicker != null && timeFirst) {
            content.addView(timePicker);
        }
        if (datePicker != null) {
            content.addView(datePicker);
        }
        if (timePicker != null && !timeFirst) {
            content.addView(timePicker);
        }

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(cancel, half);
        buttons.addView(ok, new LinearLayout.LayoutParams(half));
        content.addView(buttons);
        addView(content);

        final int[] startDate = date;
        final int[] startTime = time;
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelled();
            }
        });
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // a picker that is not shown keeps the value the options started with
                int year = datePicker != null ? datePicker.getYear() : startDate[0];
                int month = datePicker != null ? datePicker.getMonth() : startDate[1];
                int day = datePicker != null ? datePicker.getDayOfMonth() : startDate[2];
                int hour = timePicker != null ? timePicker.getCurrentHour() : startTime[0];
                int minute = timePicker != null ? timePicker.getCurrentMinute() : startTime[1];
                listener.onDateTimeSet(year, month, day, hour, minute);
            }
        });
    }
}
