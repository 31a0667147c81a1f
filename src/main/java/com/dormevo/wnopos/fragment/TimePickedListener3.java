/*
 * Receives a picked time for CompanyFragment, builds a zero-padded "HH:mm" string, shows it
 * reformatted in the chosen field and stores the raw string on the company. The date arguments are
 * ignored; tab 0 targets the opening time and any other value the closing time.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.util.DateFormatUtil;

final class TimePickedListener3 implements DateTimeSetListener {
    final CompanyFragment owner;
    final int tab;

    TimePickedListener3(CompanyFragment owner, int tab) {
        this.owner = owner;
        this.tab = tab;
    }

    @Override
    public void onDateTimeSet(int year, int month, int day, int
            hour, int minute) {
        String minuteStr;
        String hourStr;
        // Pads single digits, so hour 9 and minute 5 give "09:05", while hour 14 and minute 30
        // give "14:30".
        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = hour + "";
        }
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = minute + "";
        }
        String time = hourStr + ":" + minuteStr;

        if (tab == 0) {
            owner.timeInField.setText(DateFormatUtil.formatTime(time,
                    owner.formatSettings.getTimeFormat()));
            // The unformatted string is what the save check and the later parse read.
            owner.company.setTimeIn(time);
        } else {
            owner.timeOutField.setText(DateFormatUtil.formatTime(
                    time, owner.formatSettings.getTimeFormat()));
            owner.company.setTimeOut(time);
        }
    }
}
