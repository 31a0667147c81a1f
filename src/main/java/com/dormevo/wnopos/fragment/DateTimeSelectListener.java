/*
 * Receives the date-time picked in the picker dialog and writes it into MemberAnalyzeFragment2's
 * shared range fields: type 1 updates the start date and time, and any other type updates the end.
 * The chosen EditText is then redrawn in the user's date and time formats. After an end pick, the
 * stored start is compared with the picked value. If the start is later, a non-cancelable dialog
 * quotes the start, and its OK reopens the end picker through RetryDateTimeCallback.
 */
package com.dormevo.wnopos.fragment;

import android.widget.EditText;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.c.ResultListener;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.DateUtil;

import java.text.ParseException;
import java.util.Calendar;

final class DateTimeSelectListener implements ResultListener {
  final MemberAnalyzeFragment2 fragment;
  final EditText targetEdit;
  final int dateTimeType;

  DateTimeSelectListener(MemberAnalyzeFragment2 fragment, int dateTimeType,
      EditText editText) {
    this.fragment = fragment;
    this.dateTimeType = dateTimeType;
    this.targetEdit = editText;
  }

  @Override
  public void onResult(Object result) {
    String pickDateTime = result.toString();
    // Only 1 selects the start. onClick passes 1 for the from field and 2 for the to field, and
    // RetryDateTimeCallback passes 2, so every other value takes the end branch.
    if (dateTimeType == 1) {
      fragment.startDateTime = DateUtil.extractDate(pickDateTime);
      fragment.defaultTimeIn = DateUtil.extractTime(pickDateTime);
      // The extracted parts are trimmed so that joining them later with a single space, for
      // queries and for the reparse below, gives no extra spaces.
      fragment.startDateTime = fragment.startDateTime.trim();
      fragment.defaultTimeIn = fragment.defaultTimeIn.trim();
      targetEdit.setText(DateUtil.formatDate(
          fragment.startDateTime, fragment.dateFormat) 
          + " " + DateFormatUtil.formatTime(fragment.defaultTimeIn, fragment.timeFormat));
    } else {
      // The end is stored and shown before the order check, so the retry picker starts from the
      // rejected value.
      fragment.endDateTime = DateUtil.extractDate(pickDateTime);
      fragment.defaultTimeOut = DateUtil.extractTime(pickDateTime);
      fragment.endDateTime = fragment.endDateTime.trim();
      fragment.defaultTimeOut = fragment.defaultTimeOut.trim();
      targetEdit.setText(DateUtil.formatDate(
          fragment.endDateTime, fragment.dateFormat)
          + " " + DateFormatUtil.formatTime(fragment.defaultTimeOut, fragment.timeFormat));
      // A ParseException from either parse is only printed, which skips the check and leaves the
      // new end as stored.
      try {
        Calendar endTime = DateUtil.parseDateTime(pickDateTime);
        // the end must not be before the start; ask again for the end
        if (DateUtil
            .parseDateTime(fragment.startDateTime + " "
                +
                fragment.defaultTimeIn).after(endTime)) {
          MessageDialog messageDialog =
              new MessageDialog(fragment.activity);
          messageDialog.setMessage(
              fragment
                  .getString(R.string.errMsgStartTime)
                  + fragment.startDateTime + " "
                  + fragment.defaultTimeIn);
          messageDialog.setCancelable(false);
          // OK reopens the end picker on the to field with the end just stored, so the user can
          // choose a later one.
          messageDialog.setListener(new
              RetryDateTimeCallback(this));
          messageDialog.show();
        }
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
  }
}
