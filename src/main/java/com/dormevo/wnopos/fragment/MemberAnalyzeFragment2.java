/*
 * Shows one of four member reports, chosen by the bundleCustomerAnalyzeType argument: 1 orders, 2
 * prepaid logs, 3 reward logs, 4 gift logs. onCreate sets up the initial date range and company
 * formats. onActivityCreated fetches the facades, fills the from and to fields, picks the report's
 * column titles and widths, starts the matching query callback in a ProgressDialogTask, and builds
 * an empty table. The package-private fields are shared state: query callbacks read the range and
 * search text and replace resultList, row binders read the formats, and DateTimeSelectListener
 * writes the range. Every table refresh goes through setupAdapter.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.MemberAnalyzeActivity;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.TableAdapter2;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.dialog.DateTimePickerDialog;
import com.dormevo.wnopos.facade.CouponFacade;
import com.dormevo.wnopos.facade.MemberGiftLogFacade;
import com.dormevo.wnopos.facade.MemberPrepaidLogFacade;
import com.dormevo.wnopos.facade.MemberRewardLogFacade;
import com.dormevo.wnopos.facade.ReportQueryFacade;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Member analysis: consumption, prepaid, reward point and gift logs.
 */
public final class MemberAnalyzeFragment2 extends Fragment implements View.OnClickListener {

	/**
	 * Start and end times of the range. They hold the company defaults at first and the picker's
	 * choices later, and each query passes them beside the dates.
	 */
	String defaultTimeIn;
	String defaultTimeOut;
	MemberAnalyzeActivity activity;
	int decimalPlace;
	String currencySign;
	int currencyPosition;
	/**
	 * Rows of the current report. Each successful query replaces this list, and setupAdapter hands
	 * it to a new adapter.
	 */
	List<Object> resultList;
	TableAdapter2<Object> listAdapter;
	String dateFormat;
	String timeFormat;
	ListView listView;
	/**
	 * Date parts of the range. They start as today, are replaced in onActivityCreated by
	 * DateUtil.pickValue and pickOtherValue, and are later set by the picker.
	 */
	String startDateTime;
	String endDateTime;
	EditText toDateTimeEdit;
	private String startDate;
	private String endDate;
	private String currentTime;
	private EditText searchEdit;
	private ImageButton searchButton;
	TextView orderCountText;
	TextView totalAmountText;
	LinearLayout totalLayout;
	/**
	 * Read from searchEdit only when the fragment starts and when the search button is pressed,
	 * not as the user types.
	 */
	String searchText = "";
	private int analyzeType;
	/**
	 * Holds the report names used for the activity title at first, then is replaced in
	 * onActivityCreated by the chosen report's column titles.
	 */
	private String[] titles;
	private int[] titleWidths;
	/**
	 * Clock times as HHmm integers, used as inputs to DateUtil's range choice.
	 */
	private int defaultTimeInValue;
	private int defaultTimeOutValue;
	private int currentTimeValue;
	private AppPreferences mPrefs;
	Company company;
	MemberPrepaidLogFacade prepaidService;
	MemberRewardLogFacade rewardService;
	MemberGiftLogFacade giftService;
	ReportQueryFacade orderService;
	private CouponFacade consumptionService;
	private EditText fromDateTimeEdit;


	public MemberAnalyzeFragment2() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// activity is already set here because onAttach runs before onCreate in the fragment
		// lifecycle.
		mPrefs = new AppPreferences(activity);
		Bundle bundle = getArguments();
		// The report type is 1 unless the arguments carry bundleCustomerAnalyzeType.
		analyzeType = 1;
		if (bundle != null) {
			analyzeType = bundle.getInt("bundleCustomerAnalyzeType");
		}
		startDateTime = DateUtil.getCurrentDate();
		endDateTime = startDateTime;
		// startDate and endDate are derived from today with addDay and addDays(-1). They are only
		// used as inputs to pickValue and pickOtherValue.
		startDate = DateUtil.addDay(endDateTime);
		endDate = DateUtil.addDays(endDateTime, -1);
		company = ((POSApp) activity.getApplicationContext()).getCompany();
		currencySign = company.getCurrencySign();
		decimalPlace = company.getDecimalPlace();
		currencyPosition = company.getCurrencyPosition();
		currentTime = DateUtil.getCurrentTime();
		defaultTimeIn = company.getDefaultTimeIn();
		defaultTimeOut = company.getDefaultTimeOut();
		// "HH:mm" times as HHmm integers
		currentTimeValue = Integer.valueOf(currentTime.substring(0, 2)
				+ currentTime.substring(3, 5));
		// Example: "08:00" becomes the string "0800" and the value 800. Each time string needs at
		// least five characters for the substrings.
		defaultTimeInValue = Integer
				.valueOf(defaultTimeIn.substring(0, 2)
						+ defaultTimeIn.substring(3, 5));
		defaultTimeOutValue = Integer
				.valueOf(defaultTimeOut.substring(0, 2)
						+ defaultTimeOut.substring(3, 5));
		// The row binders and the date fields format with these user preferences.
		dateFormat = mPrefs.getDateFormat();
		timeFormat = mPrefs.getTimeFormat();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException for any host other than MemberAnalyzeActivity.
		// onActivityCreated relies on that activity's facade getters.
		this.activity = (MemberAnalyzeActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_analyze, container,
				false);
		listView = (ListView) rootView.findViewById(R.id.lv);
		totalLayout = (LinearLayout) rootView.findViewById(R.id.totalLayout);
		orderCountText = (TextView) rootView.findViewById(R.id.orderCount);
		totalAmountText = (TextView) rootView.findViewById(R.id.totalAmount);
		fromDateTimeEdit = (EditText) rootView.findViewById(R.id.valFromDateTime);
		toDateTimeEdit = (EditText) rootView.findViewById(R.id.valToDateTime);
		searchEdit = (EditText) rootView.findViewById(R.id.edSearchData);
		searchButton = (ImageButton) rootView.findViewById(R.id.btnOrderSearch);
		// The totals start hidden. The order, prepaid and reward callbacks make them visible only
		// when a query returns rows.
		totalLayout.setVisibility(View.INVISIBLE);
		fromDateTimeEdit.setOnClickListener(this);
		toDateTimeEdit.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		titles = getResources().getStringArray(R.array.customerAnalyze);
		// Each case reads titles[type - 1], so the customerAnalyze array must list reports 1 to 4
		// in order. Any other type leaves the activity title unchanged.
		switch (analyzeType) {
		case 1:
			activity.setTitle(titles[analyzeType - 1]);
			break;
		case 2:
			activity.setTitle(titles[analyzeType - 1]);
			break;
		case 3:
			activity.setTitle(titles[analyzeType - 1]);
			break;
		case 4:
			activity.setTitle(titles[analyzeType - 1]);
			break;
		default:
			break;
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The facades must be set before a query starts, because each callback's doWork reads them
		// from this fragment.
		prepaidService = activity.getMemberPrepaidLogFacade();
		consumptionService = activity.getCouponFacade();
		rewardService = activity.getMemberRewardLogFacade();
		orderService = activity.getReportQueryFacade();
		giftService = activity.getMemberGiftLogFacade();
		// calculate pick date time and show it in the date fields
		startDateTime = DateUtil.pickValue(startDateTime, endDate, endDateTime,
				defaultTimeInValue, defaultTimeOutValue, currentTimeValue);
		fromDateTimeEdit.setText(DateUtil.formatDate(startDateTime, dateFormat) + " "
				+ DateUtil.formatTime(defaultTimeIn, timeFormat));
		endDateTime = DateUtil.pickOtherValue(endDateTime, startDate, endDate,
				defaultTimeInValue, defaultTimeOutValue, currentTimeValue);
		toDateTimeEdit.setText(DateUtil.formatDate(endDateTime, dateFormat) + " "
				+ DateUtil.formatTime(defaultTimeOut, timeFormat));
		// The first query uses whatever the search box holds when the fragment is created.
		searchText = searchEdit.getText().toString();
		// Starts with an empty list so the table built at the end of this method has a list to
		// bind before any query returns.
		resultList = new ArrayList<Object>();
		// Each report sets its own titles and widths before its query starts, because setupAdapter
		// passes them to TableAdapter2.
		switch (analyzeType) {
		case 1:
			titles = getResources().getStringArray(R.array.consumptionTitle);
			titleWidths = getResources().getIntArray(
					R.array.consumptionTitleWidth);
			new ProgressDialogTask(new
					OrderQueryCallback(this), activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
			break;
		case 2:
			titles = getResources().getStringArray(R.array.storeValueTitle);
			titleWidths = getResources().getIntArray(
					R.array.storeValueTitleWidth);
			new ProgressDialogTask(new
					PrepaidQueryCallback(this), activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
			
			break;
		case 3:
			titles = getResources().getStringArray(R.array.integralTitle);
			titleWidths = getResources().getIntArray(R.array.integralTitleWidth);
			new ProgressDialogTask(new
					RewardQueryCallback(this), activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
			
			break;
		case 4:
			titles = getResources().getStringArray(R.array.giftTitle);
			titleWidths = getResources().getIntArray(R.array.giftTitleWidth);
			new ProgressDialogTask(new
					GiftQueryCallback(this), activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
			
			break;
		default:
			break;
		}
		// The table is built once the report's column titles and widths are set. The query
		// callbacks finish on this thread after this method, so the adapter their
		// listAdapter.getHeaderView() reads exists by then.
		setupAdapter();
	}

	/**
	 * Opens the picker prefilled with pickValue as "date time". The chosen value goes to
	 * DateTimeSelectListener, which writes the start when type is 1 and the end otherwise, then
	 * updates et.
	 */
	void showDateTimePicker(EditText et, String pickValue, int type) {
		DateTimePickerDialog dtpd = new DateTimePickerDialog(this.activity, pickValue);
		dtpd.setListener(new DateTimeSelectListener(this, type, et));
		dtpd.show();
	}

	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.valFromDateTime:
                showDateTimePicker(fromDateTimeEdit, startDateTime + " " + defaultTimeIn, 1);
                break;
            case R.id.valToDateTime:
                showDateTimePicker(toDateTimeEdit, endDateTime + " " + defaultTimeOut, 2);
                break;
            case R.id.btnOrderSearch:
                // Search rereads the box and reruns the current report's query; that callback then
                // rebuilds the table.
                searchText = searchEdit.getText().toString();
                switch (analyzeType) {
                case 1:
                    new ProgressDialogTask(new
                			OrderQueryCallback(this), activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
                    break;
                case 2:
                    new ProgressDialogTask(new
                			PrepaidQueryCallback(this), activity,(byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,(Object[]) null);
                    break;
                case 3:
                    new ProgressDialogTask(new
                			RewardQueryCallback(this), activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
                    break;
                case 4:
                    new ProgressDialogTask(new
                			GiftQueryCallback(this), activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
                    break;
                default:
                    break;
                }
                break;
            default:
                break;
        }
    }


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rebuilds the table after a configuration change, detaching the old header first. This
		// needs listAdapter to exist, which holds once onActivityCreated has run.
		listView.removeHeaderView(listAdapter.getHeaderView());
		setupAdapter();
	}

	/**
	 * Bind adapter.
	 */
	void setupAdapter() {
		// Pairs the report type with its row binder, whose columns must match the titles and
		// widths chosen in onActivityCreated. For any other type, listAdapter keeps its previous
		// value.
		switch (analyzeType) {
		case 1:
			listAdapter = new TableAdapter2<Object>(listView, resultList, activity, titles, titleWidths, new OrderRowBinder(this));
			break;
		case 2:
			listAdapter = new TableAdapter2<Object>(listView, resultList, activity,
					titles, titleWidths, new PrepaidLogRowBinder(this));
			break;
		case 3:
			listAdapter = new TableAdapter2<Object>(listView, resultList, activity, titles,
					titleWidths, new RewardLogRowBinder(this));
			break;
		case 4:
			listAdapter = new TableAdapter2<Object>(listView, resultList, activity, titles,
					titleWidths, new GiftLogRowBinder(this));
			break;
		default:
			break;
		}
		listView.setAdapter(listAdapter);
	}

}
