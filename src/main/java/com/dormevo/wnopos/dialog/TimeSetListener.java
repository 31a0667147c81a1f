/*
 * Receives a picked time and writes it into the package-visible state of an ExpenseDialog. It sets
 * the dialog's timeText in 24-hour form, then shows it in timeField reformatted with the dialog's
 * timeFormat. The year, month and day arguments are ignored.
 */
package com.dormevo.wnopos.dialog;

import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.fragment.DateTimeSetListener;
import com.dormevo.wnopos.util.DateUtil;

import java.util.Locale;

/**
 * Puts the picked time ("HH:mm") into the expense dialog.
 */
final class TimeSetListener implements DateTimeSetListener {
    final ExpenseDialog dialog;

    TimeSetListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDateTimeSet(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {
        // Locale.US keeps the digits ASCII; for example, hour 14 and minute 0 give "14:00".
        dialog.timeText = String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
        // timeText must be set first because the displayed text is formatted from it.
        dialog.timeField.setText(DateFormatUtil.formatTime(dialog.timeText, dialog.timeFormat));
    }
}
