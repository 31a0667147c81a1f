/*
 * Writes a picked date into the expense dialog, keeping the raw "yyyy-MM-dd" string in dateText
 * and showing it in dialog.dateFormat; the hour and minute are ignored.
 */
package com.dormevo.wnopos.dialog;

import com.dormevo.wnopos.fragment.DateTimeSetListener;
import com.dormevo.wnopos.util.DateUtil;

import java.util.Locale;

/**
 * Puts the picked date ("yyyy-MM-dd"; monthOfYear is zero-based) into the expense dialog.
 */
final class DateSetListener implements DateTimeSetListener {
    final ExpenseDialog dialog;

    DateSetListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDateTimeSet(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {
        // Locale.US keeps ASCII digits: monthOfYear 11 and day 3 give "-12-03", matching the form
        // DateUtil.formatDate reads.
        dialog.dateText = String.format(Locale.US, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
        dialog.dateField.setText(DateUtil.formatDate(dialog.dateText, dialog.dateFormat));
    }
}
