/*
 * Shows the cash close-out records for a date and time range, lets the user change that range with
 * a date-time picker, and exports the loaded records to a CSV file that is then sent by email. The
 * host CashInOutActivity supplies the default times, display formats and company. The fragment
 * lifecycle sets activity in onAttach and rootView in onCreateView before onActivityCreated wires
 * the views and starts the first load. Loading runs as an ItemListLoadTask wrapped in a
 * ProgressDialogTask. The list, the CSV export and item clicks all read cashCloseOuts, and
 * startDate also names the export file.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.CsvWriter;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.CashInOutActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.CashCloseOut;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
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

public final class CashHistoryFragment extends Fragment
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    View rootView;
    /**
     * Host activity, cast in onAttach; the cast throws ClassCastException if the fragment is
     * attached to any other activity type.
     */
    CashInOutActivity activity;
    /**
     * Records behind the list; exportCsv and onItemClick both index into it, so it must be filled
     * before either runs.
     */
    List<CashCloseOut> cashCloseOuts;
    ListView listView;
    /**
     * Date part of the range; when the picker opens it is joined to startTime or endTime with a
     * space as a "date time" string.
     */
    String startDate;
    String endDate;
    /**
     * Display patterns from the activity, used to format the range shown in the two editors.
     */
    String dateFormat;
    String timeFormat;
    String startTime;
    String endTime;
    EditText endDateEdit;
    private LinearLayout timeLayout;
    private EditText startDateEdit;
    private ImageButton searchButton;
    private Company company;
    /**
     * Full path of the last CSV built by exportCsv; the email step in onOptionsItemSelected reads
     * it together with exportFileName.
     */
    private String exportPath;
    private String exportFileName;

    // opens the picker for the end date and time
    void pickEndDateTime(EditText editText, String datetime) {
        // Passes mode 2, the same value onClick passes for the end-date editor.
        pickDateTime(editText, datetime, 2);
    }

    // shows the empty hint instead of the list
    void showEmptyView() {
        ((TextView) rootView.findViewById(R.id.emptyView)).setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hasOptionsMenu to true
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (CashInOutActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setTitle(R.string.menuCashHistory);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The default range runs from the activity's time-in to its time-out, and both dates start
        // as the current date, so the initial range spans one day.
        startTime = activity.getTimeIn();
        endTime = activity.getTimeOut();
        endDate = startDate = DateUtil.getCurrentDate();

        dateFormat = activity.getDateFormat();
        timeFormat = activity.getTimeFormat();

        company = activity.getCompany();

        // hide summary layout
        rootView.findViewById(R.id.summaryLayout).setVisibility(View.GONE);
        // The shared cash_inout_list layout is reused, and this screen makes its time range row
        // visible.
        timeLayout = (LinearLayout) rootView.findViewById(R.id.timeLayout);
        timeLayout.setVisibility(View.VISIBLE);
        startDateEdit = (EditText) rootView.findViewById(R.id.startDateTime);
        endDateEdit = (EditText) rootView.findViewById(R.id.endDateTime);
        searchButton = (ImageButton) rootView.findViewById(R.id.btnOrderSearch);
        listView = (ListView) rootView.findViewById(R.id.listView);
        // The fragment handles list taps and clicks on both editors and the search button itself;
        // onClick tells them apart by view id.
        listView.setOnItemClickListener(this);
        startDateEdit.setOnClickListener(this);
        endDateEdit.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // The first load starts before the editors get their text; the editors only display the
        // range, while the fields hold it.
        loadCashCloseOuts();
        // Each editor shows the date and time formatted with the activity's patterns, joined by a
        // space.
        startDateEdit.setText(
                DateUtil.formatDate(startDate, dateFormat) + " " + DateFormatUtil.formatTime(startTime, timeFormat));
        endDateEdit.setText(
                DateUtil.formatDate(endDate, dateFormat) + " " + DateFormatUtil.formatTime(endTime, timeFormat));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters from the container are not applied;
        // rootView is kept because onActivityCreated and showEmptyView look views up through it.
        rootView = inflater.inflate(R.layout.cash_inout_list, null);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.cash_history, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Delete all asks for confirmation first, and the ReloadListener built with this fragment
        // receives the confirmation.
        if (id == R.id.menu_delete_all) {
            ConfirmDialog2 deleteDilaog = new ConfirmDialog2(activity);
            deleteDilaog.setTitle(R.string.confirmDelete);
            deleteDilaog.setConfirmListener(new ReloadListener(this));
            deleteDilaog.show();
        } else if (id == R.id.menu_csv) {
            // The email is sent only when exportCsv reports a written file; it attaches
            // exportPath, goes to the company's address and is titled with the company name and
            // file name joined by " - ".
            if (exportCsv()) {
                // send email
                IntentHelper
                        .sendReportEmail(activity, exportPath, new String[]{company.getEmail()},
                                company.getName() + " - " + exportFileName);

            }
        }
        // Every menu item, including ones not matched above, is reported as handled.
        return true;
    }

    /**
     * Writes cashCloseOuts to a nine-column CSV and returns true only when the file was written;
     * an empty list, unwritable external storage or a caught exception each leave it false after a
     * message or an error report.
     */
    private boolean exportCsv() {
        boolean status = false;

        // default file name
        exportFileName = "cashCloseOut_" + DateFormatUtil.formatDate(startDate, "yyyy_MM_dd");
        // The path depends on startDate alone: cashCloseOut_ plus the date in yyyy_MM_dd form,
        // with a .csv extension, inside StoragePaths.cashCloseOutDir, so exporting again for the
        // same start date gives the same path.
        exportPath = StoragePaths.cashCloseOutDir + "/" + exportFileName + ".csv";
        if (cashCloseOuts.size() > 0) {
            List<String[]> data = new ArrayList<String[]>();
            String[] headers = new String[]{getString(R.string.lbCashStartTime),
                    getString(R.string.lbCashEndTime), getString(R.string.lbCashStartAmount),
                    getString(R.string.lbCashPayIn), getString(R.string.lbCashPayOut),
                    getString(R.string.lbCashSalesAmount), getString(R.string.lbCashEndAmount),
                    getString(R.string.lbCashBalanceAmount), getString(R.string.lbCashBalancenNote)};
            // The header row comes first, then one row per record in the same nine-column order.
            data.add(headers);
            for (CashCloseOut cc : cashCloseOuts) {
                String[] row = new String[9];
                // The date and time of each end are joined with a space, and amounts are turned
                // into text by string concatenation, so they appear in their default string form.
                row[0] = cc.getStartDate() + " " + cc.getStartTime();
                row[1] = cc.getEndDate() + " " + cc.getEndTime();
                row[2] = "" + cc.getStartAmount();
                row[3] = "" + cc.getInAmount();
                row[4] = "" + cc.getOutAmount();
                row[5] = "" + cc.getCashSaleAmount();
                row[6] = "" + cc.getEndAmount();
                row[7] = "" + cc.getOverShortAmount();
                row[8] = cc.getNote();
                data.add(row);
            }
            File sd = Environment.getExternalStorageDirectory();
            try {
                // Only the writability of the external storage root is checked; the export
                // directory is created with mkdirs before writing.
                if (sd.canWrite()) {
                    new File(StoragePaths.cashCloseOutDir).mkdirs();
                    // print the new format array to a csv file
                    CsvWriter.write(exportPath, null, data);
                    status = true;
                } else {
                    MessageDialog sdDialog = new MessageDialog(activity);
                    sdDialog.setMessage(getString(R.string.SDFailMsg));
                    sdDialog.show();
                }
            } catch (Resources.NotFoundException e) {
                String message = getString(R.string.fileNotFoundMsg) + " " + exportPath;
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                e.printStackTrace();
                // record all exceptions
                ACRA.getErrorReporter().handleException(e);
            } catch (SQLException e) {
                e.printStackTrace();
                // record all exceptions
                ACRA.getErrorReporter().handleException(e);
            } catch (IOException e) {
                String message = getString(R.string.fileNotFoundMsg) + " " + exportPath;
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                e.printStackTrace();
                // record all exceptions
                ACRA.getErrorReporter().handleException(e);
            }
        } else {
            // With no records nothing is written, and the user is told there is nothing to export.
            MessageDialog messageDialog = new MessageDialog(activity);
            messageDialog.setMessage(getString(R.string.exportNoRecordMsg));
            messageDialog.show();
        }
        return status;
    }


    @Override
    public void onClick(View v) {
        // The start editor opens the picker in mode 1 and the end editor in mode 2, each preset to
        // its current date and time; the search button reloads.
        switch (v.getId()) {
            case R.id.startDateTime:
                pickDateTime(startDateEdit, startDate + " " + startTime, 1);
                break;
            case R.id.endDateTime:
                pickDateTime(endDateEdit, endDate + " " + endTime, 2);
                break;
            case R.id.btnOrderSearch:
                loadCashCloseOuts();
                break;
            default:
                break;
        }

    }

    /**
     * Parses the date-time string into a Calendar, turns it into picker options, and hands the
     * listener the mode and editor it belongs to before showing the dialog.
     */
    void pickDateTime(EditText editText, String datetime, int mode) {
        DateTimePickerDialog datePickerFragment = new DateTimePickerDialog();
        Calendar dateTimeCalendar;
        try {
            dateTimeCalendar = DateUtil.parseDateTime(datetime);
        } catch (ParseException e) {
            // An unparseable string is only printed, and a null calendar is passed on to
            // createDateTimeOptions.
            dateTimeCalendar = null;
            e.printStackTrace();
        }
        Pair pair = DateTimePickerDialog.createDateTimeOptions(dateTimeCalendar);
        Bundle bundle = new Bundle();
        // Only the second element of the returned pair is used, stored as a parcelable under the
        // SUBLIME_OPTIONS key.
        bundle.putParcelable("SUBLIME_OPTIONS", (Parcelable) pair.second);
        datePickerFragment.setArguments(bundle);
        datePickerFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        datePickerFragment.setListener(new DateTimeSetListener2(this, mode, editText));
        // Shown through the activity's support fragment manager under a fixed tag.
        datePickerFragment.show(activity.getSupportFragmentManager(), "SUBLIME_PICKER");
    }

    /**
     * Runs ItemListLoadTask, built with this fragment and byte argument 0, inside a
     * ProgressDialogTask on AsyncTask's shared thread-pool executor, so the load runs off the UI
     * thread.
     */
    void loadCashCloseOuts() {
        // initiating task
        new ProgressDialogTask(new ItemListLoadTask(this, (byte) 0), activity)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        // The tapped position indexes cashCloseOuts directly, so the list rows must stay in the
        // same order as that list.
        CashCloseOut cashCloseOut = cashCloseOuts.get(position);
        activity.showCloseOutFragment(cashCloseOut);
    }


}
