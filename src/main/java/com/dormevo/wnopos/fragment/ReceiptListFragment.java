/*
 * Lists orders for a date-time range, a user, an order number and cancel or refund flags, with an
 * order count and total amount above the list. onCreate sets the default range from the company's
 * default times and the current time. onActivityCreated fills the date fields and the user
 * spinner, then either reuses a saved order list or runs a search. Searches and single-order loads
 * run in ProgressDialogTask through ReceiptListCallback and OrderLoadCallback, which receive this
 * fragment. updateSummary redraws the totals and the list from orders.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.POSActivity;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.UserSpinnerAdapter;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.RolePermission;
import com.dormevo.wnopos.bean.User;
import com.dormevo.wnopos.facade.OrderFacade;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Order Fragment Class.
 *
 */
public class ReceiptListFragment extends Fragment
        implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener {

    /**
     * Set in onAttach, which runs before onCreate, so onCreate can already use it.
     */
    POSActivity activity;
    /**
     * Starts as a placeholder whose account is the "all" label and is replaced whenever the
     * spinner selection changes.
     */
    User selectedUser;
    OrderFacade orderFacade;
    Company company;
    Order selectedOrder;
    Map<Integer, RolePermission> rolePermissions;
    private List<User> users;
    /**
     * Null until a search finishes or a saved list is restored; updateSummary expects it to be
     * non-null.
     */
    List<Order> orders;

    private View rootView;
    private LinearLayout totalLayout;
    private ListView listView;
    private TextView emptyView;
    private TextView tableLabel;
    private TextView orderCount;
    private TextView totalAmount;


    private EditText fromDateEdit;
    EditText toDateEdit;
    EditText orderNumberEdit;
    Spinner userSpinner;
    CheckBox cancelCheckBox;
    CheckBox refundCheckBox;
    private ImageButton searchButton;
    private AppPreferences preferenceHelper;

    /**
     * fromDate and toDate hold the query dates; fromTime and toTime start as the company's default
     * times.
     */
    String fromDate;
    String toDate;
    private String fromDateLimit;
    private String toDateLimit;
    String toTime;
    String fromTime;
    private String currentTime;
    private int fromTimeValue;
    private int toTimeValue;
    /**
     * Times are stored as HHmm integers, e.g. "08:30" becomes 830, and are used to choose the
     * default dates.
     */
    private int currentTimeValue;
    int customerId;
    String dateFormat;
    String timeFormat;

    // Opens the picker for the end date and time.
    static void showToDatePicker(ReceiptListFragment fragment, EditText view, String dateString) {
        fragment.showDatePicker(view, dateString, 2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Get the arguments.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays zero when the argument is missing.
            customerId = bundle.getInt("bundleCustomerId");
        }

        fromDate = DateUtil.getCurrentDate();
        toDate = fromDate;
        // fromDateLimit is the day after today and toDateLimit the day before; both feed the date
        // choice in onActivityCreated.
        fromDateLimit = DateUtil.addDay(toDate);
        toDateLimit = DateUtil.addDays(toDate, -1);

        // Preference load
        preferenceHelper = new AppPreferences(activity);

        // get display format
        POSApp poa = (POSApp) activity.getApplicationContext();
        company = poa.getCompany();
        rolePermissions = poa.getRolePermissions();

        currentTime = DateUtil.getCurrentTime();
        fromTime = company.getDefaultTimeIn();
        toTime = company.getDefaultTimeOut();
        // Keeps the two hour digits and the two minute digits and drops the separator; each time
        // must be at least five characters with a two-digit hour.
        String currTime = currentTime.substring(0, 2) + currentTime.substring(3, 5);
        String fromT = fromTime.substring(0, 2) + fromTime.substring(3, 5);
        String toT = toTime.substring(0, 2) + toTime.substring(3, 5);
        currentTimeValue = Integer.valueOf(currTime);
        fromTimeValue = Integer.valueOf(fromT);
        toTimeValue = Integer.valueOf(toT);

        dateFormat = preferenceHelper.getDateFormat();
        timeFormat = preferenceHelper.getTimeFormat();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        orderFacade = new OrderFacade(activity);

        // set SelectDateFrom
        fromDate = DateUtil.pickValue(fromDate, toDateLimit, toDate, fromTimeValue, toTimeValue, currentTimeValue);
        String fName = DateUtil.formatDate(fromDate, dateFormat);
        String fTime = DateFormatUtil.formatTime(fromTime, timeFormat);
        fromDateEdit.setText(fName + " " + fTime);

        // set SelectDateTo
        toDate = DateUtil.pickOtherValue(toDate, fromDateLimit, toDateLimit,
                fromTimeValue, toTimeValue, currentTimeValue);
        String tName = DateUtil.formatDate(toDate, dateFormat);
        String tTime = DateFormatUtil.formatTime(toTime, timeFormat);
        toDateEdit.setText(tName + " " + tTime);

        // A placeholder user with only the "all" account is inserted at position 0, so spinner
        // position 0 means every user.
        users = orderFacade.loadUsers();
        selectedUser = new User();
        selectedUser.setAccount(activity.getString(R.string.lbAll));
        users.add(0, selectedUser);
        UserSpinnerAdapter orderUserAdapter
                = new UserSpinnerAdapter(activity, users);
        userSpinner.setAdapter(orderUserAdapter);

        // On restore the saved list is reused; with no saved list the query runs again.
        if (savedInstanceState != null) {
            orders = savedInstanceState.getParcelableArrayList("orderList");
            if (orders == null) {
                searchOrders();
            } else {
                updateSummary();
            }
        } else {
            searchOrders();
        }
    }

    /**
     * Type 1 is the start field and type 2 the end field; the listener gets the type and the field
     * to update.
     */
    final void showDatePicker(EditText view, String dateString, int type) {
        DateTimePickerDialog datePicker = new DateTimePickerDialog();
        Calendar calendar = null;
        try {
            calendar = DateUtil.parseDateTime(dateString);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        Pair sublimeOption
                = DateTimePickerDialog.createDateTimeOptions(calendar);
        Bundle bundle = new Bundle();
        // Only the second element of the options pair is passed to the picker.
        bundle.putParcelable("SUBLIME_OPTIONS", (Parcelable) sublimeOption.second);
        datePicker.setArguments(bundle);
        datePicker.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        datePicker.setListener(new DateTimePickListener(this, type, view));
        datePicker.show(activity.getSupportFragmentManager(), "SUBLIME_PICKER");
    }

    @Override
    public void onClick(View view) {
        // The date fields open pickers seeded with their current date and time.
        switch (view.getId()) {
            case R.id.btnOrderSearch:
                searchOrders();
                break;
            case R.id.valFromDateTime:
                showDatePicker(fromDateEdit, fromDate + " " + fromTime, 1);
                break;
            case R.id.valToDateTime:
                showDatePicker(toDateEdit, toDate + " " + toTime, 2);
                break;
            default:
                break;
        }
    }

    final void updateSummary() {
        // An empty list hides the totals and shows the empty view.
        if (orders.size() > 0) {
            totalLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            orderCount.setText("" + orders.size());
            double total = 0;
            for (Order order : orders) {
                // The total is a plain double sum; for example, 12.50 and 7.50 give 20.00 before
                // formatting.
                total = total + order.getAmount();
            }
            String currencySign = company.getCurrencySign();
            totalAmount.setText(
                    NumberFormatUtil.formatCurrency(
                            company.getCurrencyPosition(),
                            company.getDecimalPlace(),
                            total,
                            currencySign));
        } else {
            totalLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        // A new adapter is set on every call, so the list is rebuilt from the current orders.
        listView.setAdapter(new ReceiptListAdapter(this, activity));
        listView.setOnItemClickListener(this);
    }

    private void searchOrders() {
        // ReceiptListCallback gets this fragment and runs in a ProgressDialogTask on the
        // thread-pool executor.
        ReceiptListCallback callback = new ReceiptListCallback(this, (byte) 0);
        new ProgressDialogTask(callback, activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // selectedOrder is set before the load starts, for the callback that receives this
        // fragment.
        selectedOrder = orders.get(position);
        OrderLoadCallback callback = new OrderLoadCallback(this, (byte) 0);
        new ProgressDialogTask(callback, activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment manager attaches the view itself.
        rootView = inflater.inflate(R.layout.receipt, container, false);

        totalLayout = (LinearLayout) rootView.findViewById(R.id.totalLayout);
        listView = (ListView) rootView.findViewById(R.id.listView);
        tableLabel = (TextView) rootView.findViewById(R.id.lbTable);
        emptyView = (TextView) rootView.findViewById(R.id.emptyView);

        fromDateEdit = (EditText) rootView.findViewById(R.id.valFromDateTime);
        toDateEdit = (EditText) rootView.findViewById(R.id.valToDateTime);
        orderNumberEdit = (EditText) rootView.findViewById(R.id.valOrderNumber);
        userSpinner = (Spinner) rootView.findViewById(R.id.spExpenseItem);
        cancelCheckBox = (CheckBox) rootView.findViewById(R.id.cbOrderCancel);
        refundCheckBox = (CheckBox) rootView.findViewById(R.id.cbOrderRefund);
        searchButton = (ImageButton) rootView.findViewById(R.id.btnOrderSearch);
        orderCount = (TextView) rootView.findViewById(R.id.orderCount);
        totalAmount = (TextView) rootView.findViewById(R.id.totalAmount);

        fromDateEdit.setOnClickListener(this);
        toDateEdit.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // Spinner changes update selectedUser through onItemSelected.
        userSpinner.setOnItemSelectedListener(this);

        return rootView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the "all" placeholder.
        selectedUser = users.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (POSActivity) activity;
    }

    public final String getFromDate() {
        return fromDate;
    }

    public final String getToDate() {
        return toDate;
    }

    public final String getFromTime() {
        return fromTime;
    }

    public final String getToTime() {
        return toTime;
    }

    public final List<Order> getOrders() {
        return orders;
    }

    public final void resetOrders() {
        // A fresh ArrayList keeps the cast in onSaveInstanceState valid.
        orders = new ArrayList<>();
        updateSummary();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // orders must be an ArrayList or the cast throws; a null list is saved as null, and a
        // restore then runs a new search.
        outState.putParcelableArrayList("orderList", (ArrayList<Order>) orders);
    }
}
