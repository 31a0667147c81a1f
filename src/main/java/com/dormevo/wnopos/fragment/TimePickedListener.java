/*
 * Turns a picked time into a zero-padded hour:minute string, stores it as the owner schedule's
 * start or end time and shows it in the target field in the owner's time format. The year, month
 * and day arguments are ignored.
 */
package com.dormevo.wnopos.fragment;

import android.widget.EditText;

import com.dormevo.product.util.DateFormatUtil;

/**
 * Listener to listen time picked.
 */
final class TimePickedListener implements DateTimeSetListener {
    /**
     * start time or end time.
     */
    private final int timeField;
    /**
     * pass in time edit.
     */
    private final EditText target;

    private final PriceScheduleEditFragment owner;

    TimePickedListener(PriceScheduleEditFragment owner, final int timeField, final EditText target) {
        this.owner = owner;
        this.timeField = timeField;
        this.target = target;
    }

    @Override
    public void onDateTimeSet(int year, int month, int day, int hour, int min) {
        String selectedTime = "";
        // Hour 9 and minute 5 give "09:05"; hour 14 and minute 30 give "14:30".
        if (hour < 10) {
            selectedTime += "0" + hour + ":";
        } else {
            selectedTime += hour + ":";
        }
        if (min < 10) {
            selectedTime += "0" + min;
        } else {
            selectedTime += min;
        }
        // A flag other than 0 or 1 updates only the text field.
        if (timeField == 0) {
            owner.schedule.setStartTime(selectedTime);
        } else if (timeField == 1) {
            owner.schedule.setEndTime(selectedTime);
        }
        target.setText(DateFormatUtil.formatTime(selectedTime, owner.timeFormat));
    }

}
