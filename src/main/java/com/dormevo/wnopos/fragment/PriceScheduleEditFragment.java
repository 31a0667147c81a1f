/*
 * Edits one price schedule at a time: its name, start and end date and time, type, amount or rate,
 * chosen items, enable flag and the week days it applies to. The working object is schedule. The
 * pickers, the item picker result and the helper listeners in this package write straight into it,
 * or into fields shared with them such as dayChecked, scheduleType, signText and amountEdit.
 * onAttach must run before onActivityCreated, which reads settings from the activity, builds the
 * views and ends with showSchedule. Save goes through SaveScheduleCallback or
 * UpdateScheduleCallback depending on the id, and each success path, including delete, leaves a
 * blank new schedule on screen.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.InputFilter;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.MgrItemPickerActivity;
import com.dormevo.wnopos.PriceScheduleActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.bean.PriceSchedule;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.facade.PriceScheduleFacade;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.DecimalInputFilter;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PriceScheduleEditFragment extends Fragment implements View.OnClickListener {
  /**
   * Activity.
   */
  PriceScheduleActivity activity;
  /**
   * Facade.
   */
  PriceScheduleFacade priceScheduleService;

  /**
   * Current edit schedule object.
   */
  PriceSchedule schedule;
  /**
   * Stores the checked week days as settings.
   */
  AppPreferences settingsStore;
  /**
   * Week days names.
   */
  private String[] dayNames;
  /**
   * Week days checkbox values.
   */
  Boolean[] dayValues;
  /**
   * Week days checkbox preference keys.
   */
  String[] dayPrefKeys;
  /**
   * Week days checkbox checked map.
   */
  Map<String, Boolean> dayChecked;
  /**
   * current select schedule type, 0 is amount, 1 is percentage, 2 is fixed
   * price.
   */
  int scheduleType;
  /**
   * current price schedule company.
   */
  private Company company;
  /**
   * currency sign.
   */
  String currencySign;
  /**
   * amount decimal digits.
   */
  private int decimalDigits;
  /**
   * current date format.
   */
  String dateFormat;
  /**
   * current time format.
   */
  String timeFormat;
  /**
   * today date.
   */
  private String today;

  /**
   * Tabs for the schedule type.
   */
  private TabLayout tabLayout;
  private EditText nameEdit;
  private EditText startDateEdit;
  private EditText endDateEdit;
  private EditText startTimeEdit;
  private EditText endTimeEdit;
  /**
   * amountEdit, signText and enableSwitch are package-visible because PriceTypeTabListener and
   * EnableCheckedListener change them directly.
   */
  EditText amountEdit;
  private EditText itemEdit;
  /**
   * Shows the currency or percent sign.
   */
  TextView signText;
  SwitchCompat enableSwitch;
  /**
   * Gets a new DayCheckBoxAdapter every time showSchedule runs.
   */
  private GridView dayGrid;
  private Button saveButton;
  private Button deleteButton;
  private Button chooseItemButton;

  /**
   * {inheritDoc}.
   */
  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this, the add action handled in onOptionsItemSelected would never reach the
    // fragment.
    setHasOptionsMenu(true);
    Bundle bundle = getArguments();
    if (bundle != null) {
      // With no arguments, or nothing under this key, schedule stays null and onActivityCreated
      // builds a default new one.
      schedule = bundle.getParcelable("bundlePriceSchedule");
    }
  }

  /**
   * {inheritDoc}.
   */
  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Relies on onAttach having stored the activity. The facade, company, currency sign, decimal
    // places and formats are read once here and reused by the helper listeners and callbacks.
    priceScheduleService = activity.getPriceScheduleFacade();
    settingsStore = new AppPreferences(activity);
    company = activity.getCompany();
    currencySign = activity.getCurrencySign();
    decimalDigits = activity.getDecimalPlace2();
    dateFormat = activity.getDateFormat();
    timeFormat = activity.getTimeFormat();
    today = DateUtil.getCurrentDate();

    // The live week-day state: filled here, changed by DayCheckClickListener, read on save, and
    // stored as preferences by the save and update callbacks.
    dayChecked = new HashMap<String, Boolean>();
    // Sunday-first keys. The adapter looks days up by position through them, so their order must
    // match the checkBoxDays names and the isSun..isSat order used below.
    dayPrefKeys = new String[] {"prefCbSuns", "prefCbMons", "prefCbTues", "prefCbWeds",
        "prefCbThus", "prefCbFris", "prefCbSats"};
    // A new schedule defaults to today for both dates, the company's time in and time out as its
    // window, type 0, disabled, and no days checked.
    if (schedule == null) {
      schedule = new PriceSchedule();
      schedule.setEnable(false);
      schedule.setStartDate(today);
      schedule.setEndDate(today);
      schedule.setStartTime(company.getTimeIn());
      schedule.setEndTime(company.getTimeOut());
      schedule.setType(0);
      for (String key : dayPrefKeys) {
        dayChecked.put(key, false);
      }
      dayValues = new Boolean[] {false, false, false, false, false, false, false};
    } else {
      // An existing schedule's day flags are copied into dayChecked so the grid can show them.
      dayValues = new Boolean[] {schedule.isSun(), schedule.isMon(), schedule.isTue(),
          schedule.isWed(), schedule.isThu(), schedule.isFri(), schedule.isSat()};
      for (int i = 0; i < dayValues.length; i++) {
        dayChecked.put(dayPrefKeys[i], dayValues[i]);
      }
    }
    // Not null here, since onCreateView has already returned the inflated layout.
    View rootView = getView();
    signText = (TextView) rootView.findViewById(R.id.tvSign);
    nameEdit = (EditText) rootView.findViewById(R.id.etName);
    startDateEdit = (EditText) rootView.findViewById(R.id.etStartDate);
    endDateEdit = (EditText) rootView.findViewById(R.id.etEndDate);
    startTimeEdit = (EditText) rootView.findViewById(R.id.etStartTime);
    endTimeEdit = (EditText) rootView.findViewById(R.id.etEndTime);
    amountEdit = (EditText) rootView.findViewById(R.id.etAmtRate);
    itemEdit = (EditText) rootView.findViewById(R.id.etChooseItem);
    enableSwitch = (SwitchCompat) rootView.findViewById(R.id.cbEnable);
    tabLayout = (TabLayout) rootView.findViewById(R.id.tableLayout);
    // Tab tags are not schedule types. Percentage has tag 0, amount tag 1 and fixed price tag 2,
    // and PriceTypeTabListener maps them to types.
    tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.lbPercentage))
        .setTag(Integer.valueOf(0)));
    tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.lbAmount))
        .setTag(Integer.valueOf(1)));
    tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.priceScheduleFixedPrice))
        .setTag(Integer.valueOf(2)));
    // Added after the tabs, so adding them does not change scheduleType.
    tabLayout.addOnTabSelectedListener(new PriceTypeTabListener(this));
    scheduleType = schedule.getType();
    if (scheduleType == 1) {
      signText.setText(R.string.lbPerSign);
      amountEdit.setHint(R.string.psHintDisPer);
    } else if (scheduleType == 0) {
      signText.setText(currencySign);
      amountEdit.setHint(R.string.psHintDisAmt);
    } else if (scheduleType == 2) {
      signText.setText(currencySign);
      amountEdit.setHint(R.string.psHintDisAmt);
    }
    // Selecting the amount tab fires PriceTypeTabListener, which sets scheduleType to 0. The
    // showSchedule call at the end restores scheduleType from the schedule and selects its tab.
    tabLayout.getTabAt(1).select();
    // add enable check listener. "Enable/Disable" text shows
    enableSwitch.setOnCheckedChangeListener(new EnableCheckedListener(this));
    dayNames = activity.getResources().getStringArray(R.array.checkBoxDays);

    // load view component
    dayGrid = (GridView) rootView.findViewById(R.id.gridLayout);
    saveButton = (Button) rootView.findViewById(R.id.btnSave);
    deleteButton = (Button) rootView.findViewById(R.id.btnDelete);
    chooseItemButton = (Button) rootView.findViewById(R.id.btnChooseItem);
    chooseItemButton.setText(R.string.psChooseItem);

    // handle click event
    startDateEdit.setOnClickListener(this);
    endDateEdit.setOnClickListener(this);
    startTimeEdit.setOnClickListener(this);
    endTimeEdit.setOnClickListener(this);
    saveButton.setOnClickListener(this);
    deleteButton.setOnClickListener(this);
    chooseItemButton.setOnClickListener(this);

    // amount digit limit 13, and decimal digits
    amountEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(13),
        new DecimalInputFilter(decimalDigits)});
    // Must come last, because it fills every view set up above.
    showSchedule(schedule);
  }

  /**
   * {inheritDoc}.
   */
  @Override
  public void onAttach(final Activity activity) {
    // The cast means only a PriceScheduleActivity can host this fragment; any other host throws
    // ClassCastException here.
    this.activity = (PriceScheduleActivity) activity;
    super.onAttach(activity);
  }

  /**
   * {inheritDoc}.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflated without a parent, so the container's layout params are not applied.
    return inflater.inflate(R.layout.price_schedule_edit, null);
  }

  /**
   * reset edit schedule object.
   */
  void resetSchedule() {
    // Unlike the default built in onActivityCreated, a reset keeps the currently selected
    // scheduleType, so the type tab stays put. Name, items and id start blank. It is called after
    // a successful save, update or delete, and by the add action.
    schedule = new PriceSchedule();
    schedule.setType(scheduleType);
    schedule.setEnable(false);
    schedule.setStartDate(today);
    schedule.setEndDate(today);
    schedule.setStartTime(company.getTimeIn());
    schedule.setEndTime(company.getTimeOut());
    for (String key : dayPrefKeys) {
      dayChecked.put(key, false);
    }
    dayValues = new Boolean[] {false, false, false, false, false, false, false};
  }

  /**
   * {inheritDoc}.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 3 is the one used when the item picker is opened from onClick.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 3) {
        Bundle b = data.getExtras();
        // Builds an id array and a comma-separated name list in parallel; picked items "Tea" and
        // "Cake" give "Tea, Cake". An empty list leaves the names empty and the id array empty.
        List<Item> list = b.getParcelableArrayList("bundleItemPicker");
        long[] ids = new long[list.size()];
        String names = "";

        for (int i = 0; i < list.size(); i++) {
          Item mi = list.get(i);
          ids[i] = mi.getId();
          if (i == 0) {
            names = mi.getName();
          } else {
            names += ", " + mi.getName();
          }
        }
        itemEdit.setText(names);
        // Only the schedule object changes; nothing is sent until save.
        schedule.setItemIds(NumberUtil.joinIds(ids));
        schedule.setItemNames(names);
      }
    }
  }

  /**
   * {inheritDoc}.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle action bar actions click
    switch (item.getItemId()) {
      case R.id.menu_add:
        // Discards any unsaved edits and shows a blank new schedule.
        resetSchedule();
        showSchedule(schedule);
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * show Schedule.
   *
   * @param s schedule
   */
  public void showSchedule(final PriceSchedule s) {
    // For a schedule, copies every field into the views and selects its type's tab. The percentage
    // type shows the rate with two decimals, the other types with the company's decimal places.
    if (s != null) {
      nameEdit.setText(s.getName());
      startDateEdit.setText(DateUtil.formatDate(s.getStartDate(), dateFormat));
      endDateEdit.setText(DateUtil.formatDate(s.getEndDate(), dateFormat));
      startTimeEdit.setText(DateUtil.formatTime(s.getStartTime(), timeFormat));
      endTimeEdit.setText(DateUtil.formatTime(s.getEndTime(), timeFormat));
      itemEdit.setText(s.getItemNames());
      scheduleType = s.getType();
      if (scheduleType == 1) {
        amountEdit.setText(NumberUtil.format(s.getAmtRate(), 2));
        signText.setText(R.string.lbPerSign);
        amountEdit.setHint(R.string.psHintDisPer);
        // Selecting a tab fires PriceTypeTabListener, which maps each tab back to this same type:
        // tab 0 to type 1, tab 1 to type 0, tab 2 to type 2.
        tabLayout.getTabAt(0).select();
      } else if (scheduleType == 0) {
        amountEdit.setText(NumberUtil.format(s.getAmtRate(), decimalDigits));
        signText.setText(currencySign);
        amountEdit.setHint(R.string.psHintDisAmt);
        tabLayout.getTabAt(1).select();
      } else if (scheduleType == 2) {
        amountEdit.setText(NumberUtil.format(s.getAmtRate(), decimalDigits));
        signText.setText(currencySign);
        amountEdit.setHint(R.string.psHintDisAmt);
        tabLayout.getTabAt(2).select();
      }
      enableSwitch.setChecked(s.isEnable());
      // Id 0 marks a schedule not yet stored, which onClick also treats as new, so there is
      // nothing to delete.
      if (s.getId() == 0) {
        deleteButton.setVisibility(View.GONE);
      }
    } else {
      // set all view be blank
      nameEdit.setText("");
      // For null, blanks the fields and falls back to type 1 without selecting a tab.
      amountEdit.setText("");
      startDateEdit.setText("");
      endDateEdit.setText("");
      startTimeEdit.setText("");
      endTimeEdit.setText("");

      signText.setText("");
      amountEdit.setHint(R.string.psHintDisAmt);
      enableSwitch.setChecked(false);
      scheduleType = 1;
    }
    // show the weekdays checkbox
    dayGrid.setAdapter(new DayCheckBoxAdapter(this, dayNames));
  }

  /**
   * define event on the view.
   *
   * @param v view
   */
  @Override
  public void onClick(final View v) {
    switch (v.getId()) {
      case R.id.btnSave:
        // check name is empty
        String name = nameEdit.getText().toString();
        // Checks run in order and stop at the first failure: empty name, then an invalid start/end
        // time range, then the amount. Types 0 and 2 need an amount above 0. Type 1 needs a rate
        // above 0 and at most 100, so 100 passes while 0 or 150 fail.
        boolean isValided = true;
        double amountRate = 0d;
        amountRate = NumberFormatUtil.toDouble(amountEdit.getText().toString());
        if (name.equals("")) {
          isValided = false;
          nameEdit.setError(getString(R.string.errorEmpty));
          nameEdit.requestFocus();
        } else {
          nameEdit.setError(null);
          if (DateUtil.isInvalidTimeRange(schedule.getStartTime(), schedule.getEndTime())) {
            isValided = false;
            MessageDialog messageDialog = new MessageDialog(activity);
            messageDialog.setTitle(R.string.errorSchedulePriceTime);
            messageDialog.show();
          } else if (scheduleType == 0 || scheduleType == 2) {
            if (amountRate <= 0) {
              isValided = false;
              amountEdit.setError(getString(R.string.errorAmount));
              amountEdit.requestFocus();
            }
          } else if (scheduleType == 1
              && (amountRate <= 0 || amountRate > 100)) {
            isValided = false;
            amountEdit.setError(getString(R.string.errPercenage));
            amountEdit.requestFocus();
          }
        }
        // Copies the form values and the seven dayChecked flags into schedule; dates, times and
        // items were already written there by the pickers.
        if (isValided) {
          schedule.setName(name);
          schedule.setType(scheduleType);
          schedule.setEnable(enableSwitch.isChecked());
          schedule.setAmtRate(amountRate);
          schedule.setSun(dayChecked.get("prefCbSuns"));
          schedule.setMon(dayChecked.get("prefCbMons"));
          schedule.setTue(dayChecked.get("prefCbTues"));
          schedule.setWed(dayChecked.get("prefCbWeds"));
          schedule.setThu(dayChecked.get("prefCbThus"));
          schedule.setFri(dayChecked.get("prefCbFris"));
          schedule.setSat(dayChecked.get("prefCbSats"));

          // A positive id means the schedule already exists, so it is updated; otherwise it is
          // saved as new.
          if (schedule.getId() > 0) {
            new ProgressDialogTask(new UpdateScheduleCallback(this), activity, (byte) 0)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
          } else {
            new ProgressDialogTask(new SaveScheduleCallback(this), activity, (byte) 0)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
          }
        }
        break;
      case R.id.btnDelete:
        // dialog is yes,delete the current schedule.
        ConfirmDialog2 deleteDialog = new ConfirmDialog2(activity);
        deleteDialog.setTitle(R.string.confirmDelete);
        deleteDialog.setConfirmCallback(new DeleteConfirmListener3(this));
        deleteDialog.show();
        break;
      case R.id.etStartDate:
        // Flag 0 or 1 tells the picker's listener whether to set the start or the end value.
        showDatePicker(startDateEdit, schedule.getStartDate(), 0);
        break;
      case R.id.etEndDate:
        showDatePicker(endDateEdit, schedule.getEndDate(), 1);
        break;
      case R.id.etStartTime:
        showTimePicker(startTimeEdit, schedule.getStartTime(), 0);
        break;
      case R.id.etEndTime:
        showTimePicker(endTimeEdit, schedule.getEndTime(), 1);
        break;
      case R.id.btnChooseItem:
        Intent intent = new Intent();
        // Passes the current item ids under the same key that onActivityResult reads the picked
        // items from.
        intent.putExtra("bundleItemPicker", NumberUtil.splitIds(schedule.getItemIds()));
        intent.setClass(activity, MgrItemPickerActivity.class);
        // Request code 3 is the one onActivityResult checks.
        startActivityForResult(intent, 3);
        break;
      default:
        break;
    }
  }

  /**
   * show date schedulePicker dialog.
   *
   * @param dateEdit {@link EditText}
   * @param date     init value
   * @param flag     0 is start date, 1 is end date
   */
  private void showDatePicker(final EditText dateEdit, final String date,
                              final int flag) {
    DateTimePickerDialog schedulePicker = new DateTimePickerDialog();
    Calendar selectCalendar = null;
    try {
      // On a parse failure the stack trace is printed and a null calendar is passed to
      // createDateOptions.
      selectCalendar = DateUtil.parseDate(date);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    Pair optionsPair = DateTimePickerDialog
        .createDateOptions(selectCalendar);

    // picker options
    Bundle bundle = new Bundle();
    // Only the second element of the returned pair is used, as the picker's arguments.
    bundle.putParcelable("SUBLIME_OPTIONS", (Parcelable) optionsPair.second);
    schedulePicker.setArguments(bundle);
    schedulePicker.setStyle(1, 0);
    // The listener writes the picked date into schedule and into the given field.
    schedulePicker.setListener(new StartEndDatePickedListener(this, flag,
        dateEdit));
    schedulePicker.show(activity.getSupportFragmentManager(), "SUBLIME_PICKER");
  }

  /**
   * show time schedulePicker dialog.
   *
   * @param timeEdit {@link EditText}
   * @param date     init value
   * @param flag     0 is start time, 1 is end time
   */
  private void showTimePicker(final EditText timeEdit, final String date,
                              final int flag) {
    DateTimePickerDialog schedulePicker = new DateTimePickerDialog();
    Calendar selectCalendar = null;
    try {
      // Works like showDatePicker, except the value is parsed as a time and TimePickedListener
      // stores the result.
      selectCalendar = DateUtil.parseTime(date);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    Pair optionsPair = DateTimePickerDialog
        .createTimeOptions(selectCalendar);

    // picker options
    Bundle bundle = new Bundle();
    bundle.putParcelable("SUBLIME_OPTIONS", (Parcelable) optionsPair.second);
    schedulePicker.setArguments(bundle);
    schedulePicker.setStyle(1, 0);
    schedulePicker
        .setListener(new TimePickedListener(this, flag, timeEdit));
    schedulePicker.show(activity.getSupportFragmentManager(), "SUBLIME_PICKER");
  }

}
