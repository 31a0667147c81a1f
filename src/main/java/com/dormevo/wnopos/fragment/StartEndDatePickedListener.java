/*
 * Turns a picked date into a year-month-day string with a two-digit month and day. It stores that
 * string as the owner schedule's start or end date and shows it in the target field in the owner's
 * date format.
 */
package com.dormevo.wnopos.fragment;

import android.widget.EditText;

import com.dormevo.product.util.DateFormatUtil;

/**
 * Listener to listen date picked.
 */
final class StartEndDatePickedListener implements DateTimeSetListener {
    /**
     * start date or end date.
     */
    private final int dateField;
    /**
     * pass in date edit.
     */
    private final EditText target;

    private final PriceScheduleEditFragment owner;

    StartEndDatePickedListener(PriceScheduleEditFragment owner, final int dateFlag, final EditText dateEdit) {
        this.owner = owner;
        this.dateField = dateFlag;
        this.target = dateEdit;
    }

    @Override
    public void onDateTimeSet(int year, int month, int day, int hour, int min) {
        String selectedDate = year + "-";
        // The month arrives zero-based, as the added one shows: month 8 becomes "09" and month 9
        // becomes "10". Likewise day 5 becomes "05".
        if (month < 9) {
            selectedDate += "0" + (month + 1) + "-";
        } else {
            selectedDate += (month + 1) + "-";
        }
        if (day < 10) {
            selectedDate += "0" + day;
        } else {
            selectedDate += day;
        }

        // A flag other than 0 or 1 leaves the schedule alone but still updates the field text.
        if (this.dateField == 0) {
            owner.schedule.setStartDate(selectedDate);
        } else if (this.dateField == 1) {
            owner.schedule.setEndDate(selectedDate);
        }
        target.setText(DateFormatUtil.formatDate(selectedDate, owner.dateFormat));

    }

}
