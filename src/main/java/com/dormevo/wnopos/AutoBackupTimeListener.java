/*
 * Turns a picked time into hour:minute text with two-digit parts. It keeps that text on the
 * activity and in the activity's settings, then shows it in the time field in the settings' time
 * format. The year, month and day arguments are ignored.
 */
package com.dormevo.wnopos;

import android.widget.EditText;

import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.fragment.DateTimeListener;

final class AutoBackupTimeListener implements DateTimeListener
{
  final AutoBackupSettingsActivity activity;
  final EditText timeField;

  AutoBackupTimeListener(AutoBackupSettingsActivity activity, EditText timeField)
  {
  this.timeField=timeField;
  this.activity=activity;
  }

  @Override
  public final void onDateTimeSet(int year, int month, int dayOfMonth, int hourOfDay, int minuteOfHour)
  {
    String hour = "";
    String minute = "";

    // Each part under 10 gets a leading zero, so 7 and 5 give "07:05", while 14 and 30 give
    // "14:30".
    if (hourOfDay < 10) {
      hour = "0" + hourOfDay;
    }
    else {
      hour = "" + hourOfDay;
    }

    if (minuteOfHour < 10) {
      minute = "0" + minuteOfHour;
    }
    else {
      minute = "" + minuteOfHour;
    }

    // clockTime is set first because the save and the display both read it.
    this.activity.clockTime = (hour + ":" + minute);

    this.activity.settings.setBackupTimeClock(this.activity.clockTime);

    this.timeField.setText(DateFormatUtil.formatTime(
    this.activity.clockTime, this.activity.settings.getTimeFormat()));
  }
}
