/*
 * Shared base for the inventory list screens: it keeps a date range, a location filter spinner and
 * a table list, and loads records through a background task. onAttach stores the hosting
 * InventoryActivity and its InventoryFacade. onCreate then derives the default dates and times
 * from the app's Company and the preferences. onActivityCreated wires the widgets once, calls the
 * subclass hooks initTitles and setupList in that order, and starts the load. Subclasses supply
 * loadData, refreshList and onLocationSelected, and the two date fields open a picker whose
 * listener gets this fragment.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.InventoryActivity;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.TableAdapter2;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.facade.InventoryFacade;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * T is the row type held in items and shown through recordAdapter. The class itself handles clicks
 * on the two date fields, clicks on list rows and selections in the filter spinner.
 */
public abstract class BaseInventoryFragment<T> extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener {

	protected InventoryActivity activity;
	protected InventoryFacade dataHelper;
	protected String fromDate;
	protected String toDate;
	/**
	 * Derived in onCreate from toDate: fromDateTimeStart is the following day and toDateTimeStart
	 * the previous day, and both are passed to DateUtil.pickOtherValue.
	 */
	protected String fromDateTimeStart;
	protected String toDateTimeStart;
	protected String defaultTimeIn;
	protected String defaultTimeOut;
	protected String currentTime;
	/**
	 * Times as HHMM integers, built from characters 0-1 and 3-4 of the matching time text in
	 * onCreate.
	 */
	protected int defaultTimeInValue;
	protected int defaultTimeOutValue;
	protected int currentTimeValue;
	protected AppPreferences prefs;
	protected Company company;
	protected String dateFormat;
	protected String timeFormat;
	protected List<String> locationNames;
	protected TableAdapter2<T> recordAdapter;
	protected List<T> items;
	protected String selectedLocation;
	protected String[] titles;
	/**
	 * Position chosen in the filter spinner. Index 0 is the first entry, which LocationRowFilter
	 * treats as no filter.
	 */
	protected int selectedIndex = 0;
	/**
	 * Set by reload and read by InventoryCheckListFragment.loadData, where it chooses deletion
	 * over a date search.
	 */
	protected boolean filterByLocation = false;

	protected ListView listView;
	protected Spinner filterSpinner;
	protected EditText fromDateView;
	protected EditText toDateView;
	protected PurchaseServiceCallback loadTask;
	protected Map<String, Object> serviceData;
	
	/**
	 * Kept across onCreateView calls, so a recreated view reuses the same widgets and the text
	 * already in them.
	 */
	private View rootView;
	/**
	 * Makes the widget wiring in onActivityCreated run once per fragment instance.
	 */
	private boolean needsInit;
	protected TextView tipView;
	/**
	 * Starts a load on the next onActivityCreated; requestLoad sets it again.
	 */
	private boolean needsLoad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// activity is already set here because onAttach runs before onCreate.
		prefs = new AppPreferences(activity);
		fromDate = toDate = DateUtil.getCurrentDate();
		fromDateTimeStart = DateUtil.addDay(toDate);
		toDateTimeStart = DateUtil.addDays(toDate, -1);
		POSApp app = (POSApp) activity.getApplicationContext();
		company = app.getCompany();
		currentTime = DateUtil.getCurrentTime();
		// set the default start time and end time
		defaultTimeIn = company.getDefaultTimeIn();
		defaultTimeOut = company.getDefaultTimeOut();
		// Each time string becomes an HHMM number by joining its hour and minute digits, so later
		// comparisons are plain integer order. For example, "08:30" gives "0830", and
		// Integer.valueOf makes it 830. A string shorter than five characters throws.
		currentTimeValue = Integer.valueOf(currentTime.substring(0, 2)
				+ currentTime.substring(3, 5));
		defaultTimeInValue = Integer.valueOf(defaultTimeIn.substring(0, 2)
				+ defaultTimeIn.substring(3, 5));
		defaultTimeOutValue = Integer.valueOf(defaultTimeOut.substring(0, 2)
				+ defaultTimeOut.substring(3, 5));
		dateFormat = prefs.getDateFormat();
		timeFormat = prefs.getTimeFormat();
		needsInit = true;
		needsLoad = true;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (InventoryActivity) activity;
		dataHelper = this.activity.getDbHelper();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_inventory_operation,
					container, false);
			listView = (ListView) rootView.findViewById(R.id.lv_table);
			filterSpinner = (Spinner) rootView.findViewById(R.id.sp_filter);
			fromDateView = (EditText) rootView
					.findViewById(R.id.valFromDateTime);
			toDateView = (EditText) rootView.findViewById(R.id.valToDateTime);
			tipView = (TextView) rootView.findViewById(R.id.tv_tip);

			// toDate is replaced only on the first inflation, using the neighbouring days and the
			// time values from onCreate. Later calls reuse rootView and keep the value.
			toDate = DateUtil.pickOtherValue(toDate, fromDateTimeStart,
					toDateTimeStart, defaultTimeInValue, defaultTimeOutValue,
					currentTimeValue);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (needsInit) {
			filterSpinner.setOnItemSelectedListener(this);
			fromDateView.setText(DateUtil.formatDate(fromDate, dateFormat) + " "
					+ DateUtil.formatTime(defaultTimeIn, timeFormat));
			toDateView.setText(DateUtil.formatDate(toDate, dateFormat) + " "
					+ DateUtil.formatTime(defaultTimeOut, timeFormat));
			fromDateView.setOnClickListener(this);
			toDateView.setOnClickListener(this);
			locationNames = new ArrayList<String>();
			initTitles();
			setupList();
			listView.setOnItemClickListener(this);
			// Created once and reused both by the first load below and by reload.
			loadTask = new PurchaseServiceCallback(this);
			needsInit = false;
		}
		// Runs after the init block, so loadTask exists. needsLoad is cleared, so coming back to
		// this fragment does not load again unless requestLoad was called.
		if (needsLoad) {
			runTask(loadTask);
			needsLoad = false;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		onLocationSelected(position);
	}

	/**
	 * Each call builds a new ProgressDialogTask, since an AsyncTask can execute only once. The
	 * task runs on the shared thread pool instead of the serial default executor.
	 */
	protected final void runTask(TaskCallback callback) {
		ProgressDialogTask task = new ProgressDialogTask(callback, activity);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
	}
	
	// runs the task again with filterByLocation set
	public final void reload() {
		filterByLocation = true;
		runTask(loadTask);
	}

	// asks before the list menu's delete-all, which reload() carries out
	public final void onMenuAction() {
		ConfirmDialog2 dialog = new ConfirmDialog2(activity);
		dialog.setTitle(R.string.menuDeleteAll);
		dialog.setConfirmListener(new InventoryDeleteAllListener(this));
		dialog.show();
	}

	public abstract void initTitles();

	public abstract void setupList();

	public abstract void onLocationSelected(int position);

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.valFromDateTime:
			// Mode 1 edits the start and 2 the end. InventoryDateTimeListener writes the matching
			// fields.
			showDateTimePicker(fromDateView, fromDate + " " + defaultTimeIn, 1);
			break;
		case R.id.valToDateTime:
			showDateTimePicker(toDateView, toDate + " " + defaultTimeOut, 2);
			break;
		default:
			break;
		}

	}

	/**
	 * If the text fails to parse, the stack trace is printed and from stays null, which is still
	 * passed to createDateTimeOptions. The dialog's listener gets this fragment, the mode i and
	 * the field to update.
	 */
	final void showDateTimePicker(EditText editText, String dateTime, int i) {
		DateTimePickerDialog dialog = new DateTimePickerDialog();
		Calendar from = null;
		try {
			from = DateUtil.parseDateTime(dateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Pair options = DateTimePickerDialog.createDateTimeOptions(from);
		Bundle bundle = new Bundle();
		bundle.putParcelable("SUBLIME_OPTIONS", (Parcelable) options.second);
		dialog.setArguments(bundle);
		// dialog without a title
		dialog.setStyle(1, 0);
		dialog.setListener(new InventoryDateTimeListener(this, i, editText));
		dialog.show(activity.getSupportFragmentManager(), "SUBLIME_PICKER");
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	// load again on the next onActivityCreated
	public final void requestLoad() {
		needsLoad = true;
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		// The old adapter's header view is removed before setupList builds a new adapter for the
		// same listView. Then the cached items and the current filter position are applied again.
		// This needs setupList to have run already in onActivityCreated; otherwise recordAdapter
		// is null.
		listView.removeHeaderView(recordAdapter.getHeaderView());
		setupList();
		recordAdapter.setAllItems(items);
		onLocationSelected(selectedIndex);
	}

	public abstract void loadData();

	public abstract void refreshList();

}
