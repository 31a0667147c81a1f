/*
 * Edits one break of a work shift. The constructor reads the break at the given index from the
 * WorkTime, shows its start and end as formatted date-time text, and keeps time-only copies in
 * startBreakText and endBreakText. Tapping either field opens a DateTimePickerDialog seeded from
 * the matching copy, with a BreakTimeSetListener bound to this dialog. Save builds a new BreakTime
 * from the punch-in date plus the two time copies and hands it to the ResultCallback. Delete calls
 * the ActionCallback. Both dismiss the dialog whether or not a callback was set.
 */
package com.dormevo.wnopos.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.TimeClockActivity;
import com.dormevo.wnopos.bean.BreakTime;
import com.dormevo.wnopos.bean.WorkTime;
import com.dormevo.wnopos.fragment.DateTimePickerDialog;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.DateUtil;

import java.text.ParseException;
import java.util.Calendar;

/**
 * A dialog showing for update break time settings.
 *
 */

public final class BreakTimeDialog extends Dialog implements View.OnClickListener {
  WorkTime workTime;
  EditText startBreakField, endBreakField;
  /**
   * startBreakText and endBreakText, not the visible field text, are what Save and the pickers
   * use; punchInDate is the date part of the punch-in string.
   */
  String dateFormat, timeFormat, startBreakText, endBreakText, punchInDate;
  /**
   * Position of the edited break in workTime's break list; it must be in range or the
   * constructor's get(index) calls throw.
   */
  int index;
  private Button saveButton, deleteButton;
  private ResultCallback listener;
  private ActionCallback deleteListener;
  private AppPreferences formatHelper;
  private Activity activity;
  TimeClockActivity timeClockActivity;

  /**
   * Constructor.
   *
   * @param context  activity
   * @param workTime worktime
   * @param index    breaktime index
   */
  public BreakTimeDialog(Activity context, WorkTime workTime, int index) {
    super(context);
    activity = context;
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.setCancelable(true);
    this.setContentView(R.layout.dialog_break_time);
    formatHelper = new AppPreferences(context);
    dateFormat = formatHelper.getDateFormat();
    timeFormat = formatHelper.getTimeFormat();
    // The context must be a TimeClockActivity, or this cast throws ClassCastException.
    timeClockActivity = (TimeClockActivity) context;

    this.workTime = workTime;
    this.index = index;

    TextView dlgTitle = (TextView) findViewById(R.id.dlgTitle);
    dlgTitle.setText(R.string.titleBreakTimeUpdate);

    startBreakField = (EditText) findViewById(R.id.tvStartBreak);
    endBreakField = (EditText) findViewById(R.id.tvEndBreak);

    saveButton = (Button) findViewById(R.id.btnSave);
    deleteButton = (Button) findViewById(R.id.btnDelete);

    findViewById(R.id.btnCancel).setVisibility(View.GONE);
    deleteButton.setVisibility(View.VISIBLE);

    saveButton.setOnClickListener(this);
    deleteButton.setOnClickListener(this);
    startBreakField.setOnClickListener(this);
    endBreakField.setOnClickListener(this);

    // Non-focusable fields take no typed input, so a tap reaches onClick and opens the picker
    // instead of the keyboard.
    startBreakField.setFocusable(false);
    endBreakField.setFocusable(false);
    startBreakText =
        DateFormatUtil.extractTime(workTime.getBreakTimeList().get(index).getStartBreakTime());
    endBreakText = DateFormatUtil.extractTime(workTime.getBreakTimeList().get(index).getEndBreakTime());
    startBreakField.setText(
        DateUtil.formatDateTime(workTime.getBreakTimeList().get(index).getStartBreakTime(), dateFormat,
            timeFormat));
    endBreakField.setText(
        DateUtil.formatDateTime(workTime.getBreakTimeList().get(index).getEndBreakTime(), dateFormat,
            timeFormat));

    // Keeps everything before the last space, so a punch-in of the form "<date> <time>" yields
    // "<date>". A punch-in with no space makes lastIndexOf return -1, and then substring(0, -1)
    // throws.
    punchInDate = workTime.getPunchIn().substring(0, workTime.getPunchIn().lastIndexOf(" "));
  }

  /**
   * @param time break start or end time
   */
  private void showTimePicker(String time) {
    // Builds picker options from the time part of the given date-time string and shows the picker
    // through the activity's support fragment manager, so the activity must also be a
    // FragmentActivity.
    DateTimePickerDialog timePicker = new DateTimePickerDialog();
    Calendar calendar;
    try {
      calendar = DateUtil.parseTime(DateFormatUtil.extractTime(time));
    } catch (ParseException e) {
      // On a parse failure, null is passed on to createTimeOptions.
      calendar = null;
      e.printStackTrace();
    }
    Pair pair = DateTimePickerDialog.createTimeOptions(calendar);
    Bundle bundle = new Bundle();
    // createTimeOptions returns a Pair whose second element is cast to Parcelable and passed under
    // the "SUBLIME_OPTIONS" key.
    bundle.putParcelable("SUBLIME_OPTIONS", (Parcelable) pair.second);
    timePicker.setArguments(bundle);
    timePicker.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    timePicker.setListener(new BreakTimeSetListener(this));
    timePicker.show(((FragmentActivity) activity).getSupportFragmentManager(), "SUBLIME_PICKER");
  }

  @Override
  public final void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnSave:
        if (listener != null) {
          BreakTime breakTime = new BreakTime();
          // Both ends take the punch-in date, so the saved break always lies on that date,
          // whatever dates the break held before.
          breakTime.setStartBreakTime(punchInDate + " " + startBreakText);
          breakTime.setEndBreakTime(punchInDate + " " + endBreakText);
          listener.onResult(breakTime);
        }
        // Dismissed even when no listener is set, in which case the edit is dropped.
        dismiss();
        break;
      case R.id.tvStartBreak:
        showTimePicker(punchInDate + " " + startBreakText);
        break;
      case R.id.tvEndBreak:
        showTimePicker(punchInDate + " " + endBreakText);
        break;
      case R.id.btnDelete:
        if (deleteListener != null) {
          deleteListener.execute();
        }
        dismiss();
        break;
      default:
        break;
    }
  }

  /**
   * Set callback listener.
   *
   * @param listener listener receiving the updated break time
   */
  public final void setListener(ResultCallback listener) {
    this.listener = listener;
  }

  /**
   * Set delete callback listener.
   *
   * @param listener listener called on delete
   */
  public final void setDeleteListener(ActionCallback listener) {
    this.deleteListener = listener;
  }
}
