/*
 * Shows inventory transfers in a table, with from and to date-time inputs and from and to location
 * spinners. onCreate derives the start date, two shifted dates and hour-minute numbers from the
 * company's default times and the current time. onCreateView uses these values to fill the date
 * inputs. onActivityCreated builds the adapter, the location lists and the listeners, then starts
 * the first load through loadTransfers. Tapping a date input opens a DateTimePickerDialog for that
 * end, and tapping a row opens the transfer editor.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.InventoryActivity;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.TableAdapter2;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.InventoryTransfer;
import com.dormevo.wnopos.dialog.DateTimePickerDialog;
import com.dormevo.wnopos.facade.InventoryFacade;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public final class InventoryTransferFragment extends Fragment
    implements View.OnClickListener, AdapterView.OnItemClickListener {
  private static String TAG = "InventoryTransferFragment";
  /**
   * Set in onAttach, which runs before onCreate, so onCreate can already use it for preferences
   * and for the company.
   */
  InventoryActivity activity;

  // view references for the transfer list and the date filter inputs
  private ListView listView;
  private EditText fromDateInput;
  EditText toDateInput;

  // spinners for the from and to location
  Spinner fromLocationSpinner;
  Spinner toLocationSpinner;

  // data source
  List<InventoryTransfer> transferList;

  // list adapter
  TableAdapter2<InventoryTransfer> transferAdapter;

  // the column titles for the transfer list
  private String[] titles;

  // date filter key
  String fromDate;
  String toDate;
  private String fromDateKey;
  private String fromDateAlt;

  // date filter default time
  String defaultTimeIn;
  String defaultTimeOut;

  int startHour;
  int endHour;
  private String currentTime;
  private int timeInValue;
  private int timeOutValue;
  private int currentTimeValue;

  // date and time format
  private AppPreferences settingsHelper;

  // company object
  private Company company;

  // data
  InventoryFacade dataLoader;

  String dateFormat;
  String timeFormat;

  List<String> fromLocations;
  List<String> toLocations;

  // the location being selected
  String selectedFromLocation;
  String selectedToLocation;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setHasOptionsMenu(true);

    settingsHelper = new AppPreferences(activity);

    // Both ends start on the current date; fromDateKey is that date passed through DateUtil.addDay
    // and fromDateAlt is one day earlier.
    fromDate = toDate = DateUtil.getCurrentDate();
    fromDateKey = DateUtil.addDay(toDate);
    fromDateAlt = DateUtil.addDays(toDate, -1);

    company = ((POSApp) activity.getApplicationContext()).getCompany();
    currentTime = DateUtil.getCurrentTime();

    defaultTimeIn = company.getDefaultTimeIn();
    defaultTimeOut = company.getDefaultTimeOut();

    // Turns a time string's hours and minutes into one number: "08:30" gives "0830" and then 830.
    // It relies on two-digit hours at index 0-1 and minutes at 3-4.
    currentTimeValue = Integer.valueOf(currentTime.substring(0, 2) + currentTime.substring(3, 5));

    // The company's default times become the same hour-minute numbers, so they compare directly
    // with currentTimeValue.
    timeInValue = Integer.valueOf(defaultTimeIn.substring(0, 2) + defaultTimeIn.substring(3, 5));
    timeOutValue = Integer.valueOf(defaultTimeOut.substring(0, 2) + defaultTimeOut.substring(3, 5));

    dateFormat = settingsHelper.getDateFormat();
    timeFormat = settingsHelper.getTimeFormat();
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);

    this.activity = (InventoryActivity) activity;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View x = inflater.inflate(R.layout.fragment_inventory_transfer, container, false);

    listView = (ListView) x.findViewById(R.id.lv_purchase);
    fromDateInput = (EditText) x.findViewById(R.id.valFromDateTime);
    toDateInput = (EditText) x.findViewById(R.id.valToDateTime);

    fromDateInput.setText(DateUtil.formatDate(fromDate, dateFormat) + " " + DateUtil
        .formatTime(defaultTimeIn, timeFormat));

    // toDate is replaced by whichever date DateUtil.pickOtherValue chooses from the current date,
    // the two shifted dates and the three hour-minute values, and the to-date text is then built
    // from it.
    toDate =
        DateUtil.pickOtherValue(toDate, fromDateKey, fromDateAlt, timeInValue, timeOutValue,
            currentTimeValue);
    toDateInput.setText(DateUtil.formatDate(toDate, dateFormat) + " " + DateUtil
        .formatTime(defaultTimeOut, timeFormat));

    fromLocationSpinner = (Spinner) x.findViewById(R.id.sp_from_location);
    toLocationSpinner = (Spinner) x.findViewById(R.id.sp_to_location);

    return x;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    activity.setTitle(R.string.inventoryTransfer);

    // get data source
    dataLoader = activity.getDbHelper();

    // read list titles
    titles = getResources().getStringArray(R.array.transferTitles);

    fromDateInput.setOnClickListener(this);
    toDateInput.setOnClickListener(this);

    // Both location lists start with the all-locations entry at index 0.
    fromLocations = new ArrayList<>();
    toLocations = new ArrayList<>();
    fromLocations.add(getString(R.string.inventoryAnalysisAllLoc));
    toLocations.add(getString(R.string.inventoryAnalysisAllLoc));

    // The table starts on an empty list with TransferFilter attached.
    transferAdapter =
        new TableAdapter2<>(listView, new ArrayList<InventoryTransfer>(), activity, titles,
            getResources().getIntArray(R.array.transferTitleWidths), new TransferRowBinder(this));
    transferAdapter.setFilter(new TransferFilter(this));
    listView.setAdapter(transferAdapter);
    listView.setOnItemClickListener(this);

    fromLocationSpinner.setOnItemSelectedListener(
        new FromLocationSelectListener2(this));
    toLocationSpinner.setOnItemSelectedListener(
        new ToLocationSelectListener(this));
    loadTransfers();
  }

  public void loadTransfers() {
    // Runs TransferListTask wrapped in a ProgressDialogTask on the thread-pool executor, so it can
    // run alongside other AsyncTasks instead of waiting on the default serial executor.
    new ProgressDialogTask(new TransferListTask(this, (byte) 0), activity)
        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Position 0 is ignored; position n opens the transfer at index n - 1.
    if (position > 0) {
      activity.showTransferEditor(transferAdapter.getItems().get(position - 1));
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.valFromDateTime:
        // Each picker opens at that end's date joined with its default time; 1 marks the from
        // input and 2 the to input for DateTimeCallback.
        showDateTimePicker(fromDateInput, fromDate + " " + defaultTimeIn, 1);
        break;
      case R.id.valToDateTime:
        showDateTimePicker(toDateInput, toDate + " " + defaultTimeOut, 2);
        break;
      default:
        break;
    }
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // add item menu
    MenuItem add = menu.add(4, 0, 0, R.string.menuAdd);
    add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    add.setIcon(R.drawable.add);
  }

  final void showDateTimePicker(EditText dateTimeView, String dateTime, int which) {
    DateTimePickerDialog dateTimePicker = new DateTimePickerDialog(activity, dateTime);
    dateTimePicker.setCallback(new DateTimeCallback(this, which, dateTimeView));
    dateTimePicker.show();
  }
}
