/*
 * Shows a user's work times, with their break times as child rows, in an expandable list for a
 * chosen date-time range, and lets the user edit, delete, delete all or export them. The fragment
 * holds the shared state: the selected user, the start and end date and time pieces, the combined
 * values sent to the service, the service, the activity and the printer setting. The listener,
 * callback and task classes in this package read and write these package-private fields directly.
 * onActivityCreated picks the first range, starts the user list load and the first work time load.
 * Later loads come from the search button and the menu, and each finished task rebuilds the
 * adapter and both click listeners on the list.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.b.SimpleTask;
import com.dormevo.product.util.CsvWriter;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.TimeClockActivity;
import com.dormevo.wnopos.adapter.TimeClockAdapter;
import com.dormevo.wnopos.bean.BreakTime;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.bean.User;
import com.dormevo.wnopos.bean.WorkTime;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.facade.TimeClockService;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.IntentHelper;
import com.dormevo.wnopos.util.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.acra.ACRA;

/**
 * 员工時間報表
 */
public final class TimeClockListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private View rootView;
    private Company company;
    /**
     * Replaced by the tasks that reload from the service; exportCsv and the print branch read it
     * and check it for null or empty first.
     */
    List<WorkTime> workTimes;
    /**
     * UserListLoadTask puts an "all" entry at index 0, so spinner positions index this list
     * directly.
     */
    List<User> userList;
    private LinearLayout timeLayout;

    private EditText startDateTimeEdit;
    EditText endDateTimeEdit;
    private ImageButton searchButton;
    ExpandableListView groupListView;
    TimeClockAdapter workTimeAdapter;

    Spinner userSpinner;
    TimeClockService timeClockService;
    TimeClockActivity activity;
    POSPrinterSetting printerSetting;
    /**
     * Holds the Java default 0 until a spinner item is selected, so the first load in
     * onActivityCreated runs with 0.
     */
    long selectedUserId;
    /**
     * The pickers write the date pieces as "yyyy-MM-dd" and the time pieces as "HH:mm"; onClick
     * seeds the pickers from these pieces, not from the edit texts.
     */
    String startDate;
    String endDate;
    String defaultTimeIn;
    String defaultTimeOut;
    private String currentTime;
    /**
     * These are the "date time" strings sent to the service for search, export, delete and save.
     * They are set in onActivityCreated and by the start and end pickers.
     */
    String startDateTimeValue;
    String endDateTimeValue;
    /**
     * Both are computed from the first end date in onActivityCreated and are used only to choose
     * the first start and end dates.
     */
    private String endDateCode;
    private String endDateSerial;
    /**
     * These hold times as HHmm integers, not minutes: "09:30" gives 930 and "14:05" gives 1405.
     */
    private int defaultStartMinutes;
    private int defaultEndMinutes;
    private int currentMinutes;
    /**
     * Set by each exportCsv call and read right after it for the report email.
     */
    private String exportFilePath;
    private String exportFileTitle;
    /**
     * Used only for display text in the edit texts, never for values sent to the service.
     */
    String dateFormat;
    String timeFormat;

    @Override
    public void onAttach(Activity activity) {
        // The host must be a TimeClockActivity; any other activity makes this cast throw
        // ClassCastException.
        this.activity = (TimeClockActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_timeclock_list, container,
                false);
        timeLayout = (LinearLayout) rootView.findViewById(R.id.timeLayout);
        timeLayout.setVisibility(View.VISIBLE);
        startDateTimeEdit = (EditText) rootView.findViewById(R.id.startDateTime);
        endDateTimeEdit = (EditText) rootView.findViewById(R.id.endDateTime);
        userSpinner = (Spinner) rootView.findViewById(R.id.spExpenseItem);
        searchButton = (ImageButton) rootView.findViewById(R.id.btnOrderSearch);
        groupListView = (ExpandableListView) rootView
                .findViewById(R.id.list);
        // Read here because onActivityCreated needs the company's default punch times; onAttach
        // has already set activity.
        company = activity.getCompany();
        // A null group indicator removes the expand arrow from each work time row.
        groupListView.setGroupIndicator(null);

        startDateTimeEdit.setOnClickListener(this);
        endDateTimeEdit.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        userSpinner.setOnItemSelectedListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        defaultTimeIn = company.getDefaultTimeIn();
        defaultTimeOut = company.getDefaultTimeOut();
        startDate = DateUtil.getCurrentDate();
        endDate = startDate;
        endDateSerial = DateUtil.addDay(endDate);
        endDateCode = DateUtil.addDays(endDate, -1);
        currentTime = DateUtil.getCurrentTime();
        dateFormat = activity.getDateFormat();
        timeFormat = activity.getTimeFormat();
        // Takes characters 0–1 and 3–4, so the time must start as "HH:mm" with a two-digit hour;
        // "14:05" becomes "1405", which parses to 1405.
        currentMinutes = Integer.valueOf(currentTime.substring(0, 2)
                + currentTime.substring(3, 5));
        defaultStartMinutes = Integer.valueOf(defaultTimeIn.substring(0, 2)
                + defaultTimeIn.substring(3, 5));
        defaultEndMinutes = Integer.valueOf(defaultTimeOut.substring(0, 2)
                + defaultTimeOut.substring(3, 5));
        // startDate is replaced by what DateUtil.pickValue returns for today's date, the two
        // derived dates and the three HHmm numbers, and the edit text is filled from that result.
        startDate = DateUtil.pickValue(startDate, endDateCode, endDate,
                defaultStartMinutes, defaultEndMinutes, currentMinutes);
        startDateTimeEdit.setText(DateUtil.formatDate(startDate, dateFormat)
                + " " + DateFormatUtil.formatTime(defaultTimeIn, timeFormat));

        // endDate is chosen the same way by DateUtil.pickOtherValue, which takes endDateSerial in
        // place of endDate.
        endDate = DateUtil.pickOtherValue(endDate, endDateSerial, endDateCode,
                defaultStartMinutes, defaultEndMinutes, currentMinutes);
        endDateTimeEdit.setText(DateUtil.formatDate(endDate, dateFormat) + " "
                + DateFormatUtil.formatTime(defaultTimeOut, timeFormat));
        // Built from the dates pickValue and pickOtherValue chose, so the first load, search and
        // export cover the range the edit texts show.
        startDateTimeValue = startDate + " " + defaultTimeIn;
        endDateTimeValue = endDate + " " + defaultTimeOut;
        timeClockService = activity.getTimeClockService();
        // The application context must be a POSApp for this cast to succeed.
        POSApp pos = (POSApp) activity.getApplicationContext();
        printerSetting = pos.getDefaultPrinterSetting();
        ProgressDialogTask loadTaskTool = new ProgressDialogTask(new UserListLoadTask(this), activity, (byte) 0);
        loadTaskTool.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
        // Called right after the user load starts, without waiting for it, so selectedUserId still
        // holds its initial value here.
        loadWorkTimes(selectedUserId, startDateTimeValue, endDateTimeValue);
    }

    @Override
    public void onClick(View v) {
        // picker type 1 edits the start, 2 the end
        switch (v.getId()) {
            case R.id.startDateTime:
                // Picker type 1 routes the result to the start fields in DateTimeSetCallback.
                showDatePicker(startDateTimeEdit, startDate + " " + defaultTimeIn, 1);
                break;
            case R.id.endDateTime:
                showDatePicker(endDateTimeEdit, endDate + " " + defaultTimeOut, 2);
                break;
            case R.id.btnOrderSearch:
                // Search sends the stored service values, not the edit text, which holds
                // display-formatted text.
                loadWorkTimes(selectedUserId, startDateTimeValue,
                        endDateTimeValue);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View itemView,
                               int position, long id) {
        // Position 0 is the placeholder User that UserListLoadTask creates for "all", so selecting
        // it stores that object's id.
        User u = userList.get(position);
        selectedUserId = u.getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    /**
     * Parses the seed "date time" string and opens the picker dialog; type is handed to
     * DateTimeSetCallback, where 1 edits the start and any other value edits the end. If parsing
     * fails, calendar stays null and is passed on as is.
     */
    void showDatePicker(final EditText editText, String time, final int type) {
        final DateTimePickerDialog datePickerDialog = new DateTimePickerDialog();
        Calendar calendar = null;
        try {
            calendar = DateUtil.parseDateTime(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Pair pair = DateTimePickerDialog
                .createDateTimeOptions(calendar);
        Bundle bundle = new Bundle();
        // Only pair.second is used; it is stored as the dialog's arguments under
        // "SUBLIME_OPTIONS".
        bundle.putParcelable("SUBLIME_OPTIONS", (Parcelable) pair.second);
        datePickerDialog.setArguments(bundle);
        datePickerDialog.setStyle(DateTimePickerDialog.STYLE_NO_TITLE, 0);
        datePickerDialog.setListener(new DateTimeSetCallback(this, type, editText));
        datePickerDialog.show(activity.getSupportFragmentManager(),
                "SUBLIME_PICKER");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.time_clock, menu);
        // The print item is removed right after the shared time_clock menu is inflated.
        menu.removeItem(R.id.menu_print);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_delete_all) {
            // Delete all only asks for confirmation here; the delete itself starts in
            // DeleteAllConfirmCallback.
            ConfirmDialog2 deleteDialog = new ConfirmDialog2(activity);
            deleteDialog.setTitle(R.string.confirmDelete);
            deleteDialog.setConfirmListener(new DeleteAllConfirmCallback(this));
            deleteDialog.show();
        } else if (item.getItemId() == R.id.menu_export) {
            loadWorkTimes(selectedUserId, startDateTimeValue,
                    endDateTimeValue);
            // The report email is sent only when exportCsv returns true. It goes to the company's
            // own address, with the company name and file title as the subject.
            boolean result = exportCsv();
            if (result) {
                IntentHelper.sendReportEmail(activity, exportFilePath,
                        new String[]{activity.getCompany().getEmail()},
                        activity.getCompany().getName() + " - " + exportFileTitle);
            }
        } else if (item.getItemId() == R.id.menu_print) {
            loadWorkTimes(selectedUserId, startDateTimeValue,
                    endDateTimeValue);
            // Printing needs an enabled printer and a non-empty workTimes; each missing condition
            // shows its own toast.
            if (printerSetting.isEnable()) {
                if (workTimes != null && !workTimes.isEmpty()) {
                    SimpleTask poTaskTool = new SimpleTask(new PrintTaskCallback(this, workTimes));
                    poTaskTool.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                } else {
                    Toast.makeText(activity, R.string.msgNoRecordPrint, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity, R.string.msgNoReportPrinter, Toast.LENGTH_LONG).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the work times: the adapter and both click listeners are rebuilt on the list, and
     * every group is expanded.
     */
    static void updateWorkTimes(TimeClockListFragment fragment, List<WorkTime> workTimeList) {
        fragment.workTimeAdapter = new TimeClockAdapter(fragment.activity, workTimeList);
        fragment.groupListView.setAdapter(fragment.workTimeAdapter);
        fragment.groupListView.setOnGroupClickListener(new WorkTimeGroupClickListener(fragment, workTimeList));
        fragment.groupListView
                .setOnChildClickListener(new BreakTimeChildClickListener(fragment, workTimeList));
        for (int i = 0; i < workTimeList.size(); i++) {
            fragment.groupListView.expandGroup(i);
        }
    }

    void loadWorkTimes(long userId, String startDate, String endDate) {
        // Starts TimeListLoader under a progress dialog and returns without waiting for it.
        ProgressDialogTask loadTaskTool = new ProgressDialogTask(new TimeListLoader(this, userId, startDate, endDate), activity, (byte) 0);
        loadTaskTool.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    private boolean exportCsv() {

        boolean success = true;
        // The file name uses only the start value formatted as yyyy_MM_dd, so two exports with the
        // same start date write to the same path.
        exportFileTitle = "TimeClock_"
                + DateFormatUtil.formatDate(startDateTimeValue, "yyyy_MM_dd");
        exportFilePath = StoragePaths.timeClockDir + "/" + exportFileTitle
                + ".csv";
        // With no records, a message is shown and false is returned, so no email is sent.
        if (workTimes == null || workTimes.isEmpty() || workTimes.size() <= 0) {
            MessageDialog infoDialog = new MessageDialog(activity);
            infoDialog.setMessage(getString(R.string.exportNoRecordMsg));
            infoDialog.show();
            success = false;
        } else {
            List<String[]> data = new ArrayList<String[]>();
            // There are three columns: employee, punch in or break start, and punch out or break
            // end. Break rows reuse the last two columns and leave the first one empty.
            String[] header = {
                    getString(R.string.menuEmployee),
                    getString(R.string.btnPunchIn) + "/"
                            + getString(R.string.btnStartBreak),
                    getString(R.string.btnPunchOut) + "/"
                            + getString(R.string.btnEndBreak)};
            data.add(header);
            // A work time with two breaks adds three rows: its name with punch in and punch out,
            // then two rows with an empty cell, a break start and a break end.
            for (WorkTime workTime : workTimes) {
                String[] items = {workTime.getUserName(),
                        workTime.getPunchIn(), workTime.getPunchOut()};
                data.add(items);
                List<BreakTime> breakTimeList = workTime.getBreakTimeList();

                for (BreakTime breakTime : breakTimeList) {
                    String[] breakItems = {"", breakTime.getStartBreakTime(),
                            breakTime.getEndBreakTime()};

                    data.add(breakItems);
                }

            }
            File sd = Environment.getExternalStorageDirectory();
            // check SD card
            try {
                // Writing goes ahead only if the external storage root is writable; otherwise a
                // message is shown and false is returned.
                if (sd.canWrite()) {
                    File dirs = new File(StoragePaths.timeClockDir);
                    // The folder is created if needed before the file is written; the result of
                    // mkdirs is not checked.
                    dirs.mkdirs();// create folder

                    CsvWriter.write(exportFilePath, null, data);
                } else {
                    MessageDialog infoDialog = new MessageDialog(activity);
                    infoDialog.setMessage(getString(R.string.SDFailMsg));
                    infoDialog.show();
                    success = false;
                }
            } catch (Resources.NotFoundException e) {
                // A missing resource and an IOException both show the file-not-found toast with
                // the path and report to ACRA; an SQLException is only reported.
                success = false;
                Toast.makeText(activity,
                        getString(R.string.fileNotFoundMsg) + " " + exportFilePath, Toast.LENGTH_LONG)
                        .show();
                e.printStackTrace();
                ACRA.getErrorReporter().handleException(e);
            } catch (SQLException e) {
                success = false;
                e.printStackTrace();
                ACRA.getErrorReporter().handleException(e);
            } catch (IOException e) {
                success = false;
                Toast.makeText(activity,
                        getString(R.string.fileNotFoundMsg) + " " + exportFilePath, Toast.LENGTH_LONG)
                        .show();
                e.printStackTrace();
                ACRA.getErrorReporter().handleException(e);
            }
        }
        return success;
    }
}
