/*
 * Relays SublimePicker results to the owning DateTimePickerDialog. A chosen date and time go to
 * the dialog's listener when one is set. Both a chosen value and a cancel end by dismissing the
 * dialog.
 */
package com.dormevo.wnopos.fragment;

import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;

final class PickerCallback extends SublimeListenerAdapter {
    final DateTimePickerDialog dialog;

    PickerCallback(DateTimePickerDialog dateTimePickerDialog) {
        dialog = dateTimePickerDialog;
    }

    public final void onCancelled() {
        if (dialog.listener != null) {
            DateTimeSetListener listener = dialog.listener;
        }
        dialog.dismiss();
    }

    public final void onDateTimeSet(int year, int month, int day, int hour, int minute) {
        if (dialog.listener != null) {
            dialog.listener.onDateTimeSet(year, month, day, hour, minute);
        }
        dialog.dismiss();
    }
}
