/*
 * Writes a picked date into the cash in/out dialog, keeping the raw "yyyy-MM-dd" string in date
 * and showing it in dialog.dateFormat; the hour and minute are ignored.
 */
package com.dormevo.wnopos.dialog;

import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.fragment.DateTimeSetListener;

import java.util.Locale;

/**
 * Puts the picked date ("yyyy-MM-dd"; monthOfYear is zero-based) into the cash in/out dialog.
 */
final class DatePickListener implements DateTimeSetListener {
    final CashInOutDialog dialog;

    DatePickListener(CashInOutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDateTimeSet(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {
        // Padding with Locale.US keeps ASCII digits: monthOfYear 0 and day 5 give "-01-05", and
        // year 7 becomes "0007".
        dialog.date = String.format(Locale.US, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
        dialog.dateEdit.setText(DateFormatUtil.formatDate(dialog.date, dialog.dateFormat));
    }
}
