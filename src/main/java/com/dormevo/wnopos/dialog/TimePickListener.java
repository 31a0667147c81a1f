/*
 * Receives a picked time and writes it into the package-visible state of a CashInOutDialog. It
 * sets the dialog's time in 24-hour form, then shows it in timeEdit reformatted with the dialog's
 * timeFormat. The date arguments are ignored.
 */
package com.dormevo.wnopos.dialog;

import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.fragment.DateTimeSetListener;

import java.util.Locale;

/**
 * Puts the picked time ("HH:mm") into the cash in/out dialog.
 */
final class TimePickListener implements DateTimeSetListener {
    final CashInOutDialog dialog;

    TimePickListener(CashInOutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDateTimeSet(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {
        // Locale.US keeps the digits ASCII; for example, hour 9 and minute 5 give "09:05".
        dialog.time = String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
        // time must be set first because the displayed text is formatted from it.
        dialog.timeEdit.setText(DateFormatUtil.formatTime(dialog.time, dialog.timeFormat));
    }
}
