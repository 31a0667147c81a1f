/*
 * Lets the user choose which reports to run and the date-time range, then queries them and hands
 * the result to the activity. onAttach stores the activity, onCreateView wires the widgets, and
 * onActivityCreated fills in defaults, builds the checkbox list from saved preferences and may
 * search at once. The range is held in startDate, startTime, endDate and endTime, which are shared
 * with the picker listener, the cash menu and ReportQueryCallback. The two inputs show only
 * formatted copies of these values.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.ReportListActivity;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Report;
import com.dormevo.wnopos.facade.ReportFilterFacade;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.DateUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The fragment that contains REPORT NAME list and searching criteria panel.
 */
public final class ReportCriteriaFragment extends Fragment
		implements View.OnClickListener, AdapterView.OnItemClickListener {
	ReportListActivity activity;
	private ListView listView;
	private EditText startDateInput;
	EditText endDateInput;
	private ImageButton searchButton;
	private View rootView;
	/**
	 * These four fields, not the inputs' text, are what searches, the picker and the cash menu
	 * use. The picker writes them as year-MM-dd and HH:mm.
	 */
	String startDate;
	String startTime;
	String endDate;
	String endTime;
	private String nowTime;
	/**
	 * These are today's date moved by DateUtil.addDay and by addDays with -1. They serve only as
	 * the alternatives that pickValue and pickOtherValue choose from.
	 */
	private String startDay;
	private String endDay;
	/**
	 * These are clock times as HHmm integers, so they can be compared as numbers.
	 */
	private int startTimeValue;
	private int endTimeValue;
	private int nowTimeValue;
	String dateFormat;
	String timeFormat;
	AppPreferences preferences;
	List<Report> reports;
	ReportFilterFacade dataService;
	private Company company;
	/**
	 * Holds one flag per report name, indexed like reportNames and like the adapter's rows.
	 */
	boolean[] selected;
	String[] reportNames;
	String[] reportTitles;
	Map<Integer, String[]> reportTitleMap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.fragment_report_criterial,
				container, false);
		this.listView = (ListView) rootView.findViewById(R.id.listView);
		this.startDateInput = (EditText) rootView.findViewById(R.id.startDateTime);
		this.endDateInput = (EditText) rootView.findViewById(R.id.endDateTime);
		this.searchButton = (ImageButton) rootView.findViewById(R.id.btnSearch);
		this.startDateInput.setOnClickListener(this);
		this.endDateInput.setOnClickListener(this);
		this.searchButton.setOnClickListener(this);
		this.listView.setOnItemClickListener(this);
		setHasOptionsMenu(true);
		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		super.onCreateOptionsMenu(menu, menuInflater);
		menuInflater.inflate(R.menu.report_cash_in_out, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_cash_in_out) {
			// The cash in/out report gets the range in the form the report query sends.
			this.activity.showCashInOutReport(this, this.startDate + " " + this.startTime,
					this.endDate + " " + this.endTime);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The activity was stored in onAttach, which runs before this method, so it can be used
		// here.
		this.dataService = this.activity.getReportService();
		this.preferences = new AppPreferences(this.activity);
		this.dateFormat = this.preferences.getDateFormat();
		this.timeFormat = this.preferences.getTimeFormat();
		this.company = this.activity.getCompany();
		// Both ends start on today's date. pickValue and pickOtherValue below may move them.
		this.endDate = DateUtil.getCurrentDate();
		this.startDate = this.endDate;
		this.startDay = DateUtil.addDay(this.endDate);
		this.endDay = DateUtil.addDays(this.endDate, -1);
		this.nowTime = DateUtil.getCurrentTime();
		this.startTime = this.company.getDefaultTimeIn();
		this.endTime = this.company.getDefaultTimeOut();
		// Each time is turned into an HHmm integer by joining characters 0-1 and 3-4: "08:30"
		// becomes "0830", which parses as 830. This needs a two-digit hour and at least five
		// characters, or substring throws.
		this.nowTimeValue = Integer.valueOf(nowTime.substring(0, 2)
				+ nowTime.substring(3, 5));
		this.startTimeValue = Integer.valueOf(this.startTime.substring(0, 2)
				+ this.startTime.substring(3, 5));
		this.endTimeValue = Integer.valueOf(this.endTime.substring(0, 2)
				+ this.endTime.substring(3, 5));
		this.reportNames = this.activity.getPrefKeys();
		this.reportTitleMap = this.activity.getReportTitles();
		this.reportTitles = this.reportTitleMap.get(30);
		// The array is sized by reportNames and loaded from preferences, so each box starts as it
		// was saved after the last successful search.
		this.selected = new boolean[this.reportNames.length];
		for (int i = 0; i < this.reportNames.length; i++) {
			this.selected[i] = this.preferences
					.isPrefEnabled(this.reportNames[i]);
		}
		// The adapter reads selected and reportTitles, so it is set only after both exist.
		this.listView.setAdapter(new ReportCheckboxAdapter(this, this.activity));
		// pickValue chooses the start date from today and the shifted day, using the default in
		// and out times and the current time. pickOtherValue does the same for the end date below.
		this.startDate = DateUtil.pickValue(this.startDate, this.endDay,
				this.endDate, this.startTimeValue, this.endTimeValue,
				this.nowTimeValue);
		startDateInput.setText(DateUtil.formatDate(this.startDate,
				this.dateFormat)
				+ " "
				+ DateFormatUtil.formatTime(this.startTime, this.timeFormat));
		this.endDate = DateUtil.pickOtherValue(this.endDate, this.startDay,
				this.endDay, this.startTimeValue, this.endTimeValue,
				this.nowTimeValue);
		this.endDateInput
				.setText(DateUtil.formatDate(this.endDate, this.dateFormat)
						+ " "
						+ DateFormatUtil.formatTime(this.endTime,
								this.timeFormat));
		// The query reads the date and time fields when its background work runs, so it starts
		// only once they are set.
		if (this.activity.autoSearch) {
			search();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onAttach(Activity activity) {
		// The activity is stored before super so that every later callback can use it. The cast
		// throws ClassCastException for any other activity type.
		this.activity = ((ReportListActivity) activity);
		super.onAttach(activity);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tap anywhere on the row flips its box and records the new state. A tap on the box
		// itself goes through CheckBoxClickListener instead.
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
		checkBox.setChecked(!checkBox.isChecked());
		boolean isChecked = checkBox.isChecked();
		this.selected[position] = isChecked;
	}

	@Override
	public void onClick(View target) {
		switch (target.getId()) {
		case R.id.startDateTime:
			// Mode 1 makes the listener write the start fields and mode 2 the end fields. The
			// picker opens at the currently stored value.
			showDatePicker(this.startDateInput, this.startDate + " " + this.startTime, 1);
			break;
		case R.id.endDateTime:
			showDatePicker(this.endDateInput, this.endDate + " " + this.endTime, 2);
			break;
		case R.id.btnSearch:
			search();
		}
	}

	/**
	 * Opens the date-time picker preset to dateTime and routes the pick to DateTimeSetListener3
	 * with the given mode. If dateTime fails to parse, the trace is printed and a null calendar is
	 * passed to createDateTimeOptions. Only the second element of the returned pair is put into
	 * the arguments.
	 */
	final void showDatePicker(EditText input, String dateTime,
			int mode) {
		DateTimePickerDialog picker = new DateTimePickerDialog();
		Calendar calendar = null;
		try {
			calendar = DateUtil.parseDateTime(dateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Pair options = DateTimePickerDialog
				.createDateTimeOptions(calendar);
		Bundle bundle = new Bundle();
		bundle
				.putParcelable("SUBLIME_OPTIONS", (Parcelable) options.second);
		picker.setArguments(bundle);
		picker.setStyle(1, 0);
		picker.setListener(new DateTimeSetListener3(this, mode, input));
		picker.show(this.activity.getSupportFragmentManager(),
				"SUBLIME_PICKER");
	}

	/**
	 * The progress dialog covers the query while ReportQueryCallback reads the range and the
	 * checkbox flags.
	 */
	private void search() {
		ProgressDialogTask task = new ProgressDialogTask(
				new ReportQueryCallback(this, (byte) 0),
				this.activity, (byte) 0);
		task.executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
	}
}
