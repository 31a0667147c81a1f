/*
 * Lists expenses between a from and a to date-time, lets the user add, edit or delete them through
 * dialogs, and exports the shown list as a CSV file that is then sent by email. onCreate reads the
 * company's default time-in and time-out and the user's date and time formats, builds the database
 * facades and wires up the views. onResume fills the two date fields and starts background tasks
 * through ProgressDialogTask, each given this activity. expenseList, eitemlist and categorylist
 * are never assigned in this class, so the menu actions, the export and the list click depend on
 * them being set before they run.
 */
package com.dormevo.wnopos;

import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.CsvWriter;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.bean.CashCloseOut;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Expense;
import com.dormevo.wnopos.bean.ExpenseCategory;
import com.dormevo.wnopos.bean.ExpenseItem;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.dialog.ExpenseDialog;
import com.dormevo.wnopos.facade.CashCloseOutFacade;
import com.dormevo.wnopos.facade.ExpenseCategoryFacade;
import com.dormevo.wnopos.facade.ExpenseFacade;
import com.dormevo.wnopos.facade.ExpenseItemFacade;
import com.dormevo.wnopos.facade.PayInOutHelper;
import com.dormevo.wnopos.fragment.DateTimePickerDialog;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.NumberFormatUtil;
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
 * Handles clicks from the two date fields and the search button, and item clicks from the expense
 * list.
 */
public class ExpenseActivity extends POSActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    ListView lvListView;
    TextView tvEmpty;
    private PayInOutHelper expenseDatasource;
    ExpenseFacade expenseDb;
    List<Expense> expenseList;
    ExpenseItemFacade eitemDb;
    CashCloseOutFacade cashCloseOutFacade;
    Expense selectedExpense;


    List<ExpenseItem> eitemlist;
    List<ExpenseCategory> categorylist;
    ExpenseCategoryFacade categoryDb;
    private AppPreferences settings4;
    List<String> categoryNames;

    ExpenseListAdapter expenseAdapter;

    private EditText valFromDateTime;
    EditText valToDateTime;

    private ImageButton btnSearch;
    private String exportFileName;
    private String exportFilePath;
    TextView tvExpenseCount;
    TextView tvTotalAmount;
    Company com;
    private String currentDate;
    CashCloseOut selectedCashItem;
    Spinner spExpenseItem;

    String defaultTimeIn;
    String defaultTimeOut;
    private String currentTime;
    private int fromTimeValue;
    private int toTimeValue;
    private int currentTimeValue;
    String dateFormat;
    String timeFormat;
    LinearLayout totalLayout;
    private String toDate;
    private String fromDate;
    String toDateTime;
    String fromDateTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.expenseTitle);
        setContentView(R.layout.expense);

        // Both ends start at today's date. fromDate is shifted by DateUtil.addDay and toDate by
        // addDays with -1, and both are passed to DateUtil.pickValue and pickOtherValue in
        // onResume.
        fromDateTime = toDateTime = DateUtil.getCurrentDate();
        fromDate = DateUtil.addDay(toDateTime);
        toDate = DateUtil.addDays(toDateTime, -1);

        settings4 = new AppPreferences(this);

        // The company supplies the default times here, and later the currency sign, the decimal
        // places, and the email address and name used for the export.
        com = app.getCompany();
        rolePermissions = app.getRolePermissions();
        currentDate = DateUtil.getCurrentDate();
        currentTime = DateUtil.getCurrentTime();

        //get default time in/out
        defaultTimeIn = com.getDefaultTimeIn();
        defaultTimeOut = com.getDefaultTimeOut();

        // "HH:mm" times as HHmm numbers
        currentTimeValue = Integer.valueOf(currentTime.substring(0, 2)
                + currentTime.substring(3, 5));

        // For example, a time-in of 08:30 gives "08" + "30" = "0830", which parses as 830. The
        // string needs at least five characters, with digits at positions 0-1 and 3-4, or
        // substring or valueOf throws and onCreate fails.
        fromTimeValue = Integer.valueOf(defaultTimeIn.substring(0, 2)
                + defaultTimeIn.substring(3, 5));

        // Time-out is turned into a number the same way, so 17:45 becomes 1745. All three numbers
        // go together to DateUtil.pickValue and pickOtherValue.
        toTimeValue = Integer.valueOf(defaultTimeOut.substring(0, 2)
                + defaultTimeOut.substring(3, 5));

        dateFormat = settings4.getDateFormat();
        timeFormat = settings4.getTimeFormat();

        categoryNames = new ArrayList<String>();
        expenseDatasource = new PayInOutHelper(this);
        expenseDb = new ExpenseFacade(this);
        eitemDb = new ExpenseItemFacade(this);
        cashCloseOutFacade = new CashCloseOutFacade(this);
        categoryDb = new ExpenseCategoryFacade(this);

        totalLayout = (LinearLayout) findViewById(R.id.totalLayout);
        lvListView = (ListView) findViewById(R.id.listView);
        tvEmpty = (TextView) findViewById(R.id.emptyView);

        valFromDateTime = (EditText) findViewById(R.id.valFromDateTime);
        valToDateTime = (EditText) findViewById(R.id.valToDateTime);


        spExpenseItem = (Spinner) findViewById(R.id.spExpenseItem);
        btnSearch = (ImageButton) findViewById(R.id.btnExpenseSearch);
        tvExpenseCount = (TextView) findViewById(R.id.expenseCount);
        tvTotalAmount = (TextView) findViewById(R.id.totalAmount);


        // These three clicks are dispatched by view id in onClick.
        valFromDateTime.setOnClickListener(this);
        valToDateTime.setOnClickListener(this);
        btnSearch.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // just loading expense item and category we need
        new ProgressDialogTask(new ExpenseItemListLoader(this),
                this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);

        // fromDateTime is worked out again on every resume from its previous value, the shifted
        // toDate and the three HHmm numbers. The field then shows that date in the user's date
        // format followed by the company time-in.
        fromDateTime = DateUtil.pickValue(fromDateTime, toDate,
                toDateTime, fromTimeValue, toTimeValue, currentTimeValue);
        valFromDateTime.setText(
                DateUtil.formatDate(fromDateTime, dateFormat)
                        + " "
                        + DateFormatUtil.formatTime(defaultTimeIn,
                        timeFormat));
        // pick default toDate
        toDateTime = DateUtil.pickOtherValue(toDateTime, fromDate,
                toDate, fromTimeValue, toTimeValue, currentTimeValue);
        // The to field is built the same way: the chosen date plus the company time-out, in the
        // user's formats.
        valToDateTime.setText(
                DateUtil.formatDate(toDateTime, dateFormat) + " "
                        + DateFormatUtil.formatTime(defaultTimeOut, timeFormat));
        // The expense load starts only after both date fields have been set.
        loadExpenses();

        new ProgressDialogTask(new CashCloseOutLoader(this),
                this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);

        // just loading expense item and category we need
        new ProgressDialogTask(new ExpenseItemListLoader(this),
                this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);

        new ProgressDialogTask(new ExpenseCategoryLoader(this),
                this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.expense, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The expense dialog is built from both the category list and the item list, so if either
        // is empty the msgAddExpenseItem message is shown instead. Passing null opens the dialog
        // without a delete button.
        if (item.getItemId() == R.id.menu_add_expense) {

            if (categorylist.isEmpty() || eitemlist.isEmpty()) {
                MessageDialog messageDialog = new MessageDialog(this);
                messageDialog.setMessage(getString(R.string.msgAddExpenseItem));
                messageDialog.show();
            } else
                showExpense2(null);

        } else if (item.getItemId() == R.id.menu_add_expense_item) {
            Intent inCategory = new Intent(this, ExpenseItemActivity.class);
            startActivity(inCategory);
        } else if (item.getItemId() == R.id.menu_delete_all) {

            // Nothing is deleted at this point; ExpenseRefreshListener, which receives this
            // activity, runs only when the user confirms.
            ConfirmDialog2 dialog = new ConfirmDialog2(this);
            dialog.setTitle(R.string.msgTitleExpenseDeleteAll);
            dialog.setConfirmListener(new ExpenseRefreshListener(this));
            dialog.show();

        } else if (item.getItemId() == R.id.menu_csv) {

            // The email is sent only when exportCsv returns true. It goes to the company's own
            // address, and its subject is the company name, " - " and the export file name.
            if (exportCsv()) {
                String email = com.getEmail();
                String title = com.getName() + " - " + exportFileName;
                IntentHelper.sendReportEmail(this, exportFilePath,
                        new String[]{email}, title);
            }


        }
        // Every branch still falls through to the superclass handler, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes expenseList to a CSV file named after today's date. Returns true only when
     * CsvWriter.write completes without throwing. An empty list, external storage that can't be
     * written, or a caught exception leaves the result false, after showing a message or reporting
     * the error through ACRA.
     */
    private boolean exportCsv() {
        boolean done = false;

        // The name depends only on the current date, so two exports on the same day use the same
        // path.
        exportFileName = "Expense_" + DateFormatUtil.formatDate(currentDate,
                "yyyy_MM_dd");
        exportFilePath = StoragePaths.expenseDir + "/" + exportFileName
                + ".csv";
        if (expenseList.isEmpty() || expenseList.size() <= 0) {
            MessageDialog messageDialog = new MessageDialog(this);
            messageDialog.setMessage(getString(R.string.exportNoRecordMsg));
            messageDialog.show();
        } else {
            List<String[]> data = new ArrayList<String[]>();
            // The header row uses localized labels in the same column order as the data rows
            // below: time, name, category, amount.
            data.add(new String[]{getString(R.string.lbTime),
                    getString(R.string.lbName), getString(R.string.menuExpenseCategory),
                    getString(R.string.lbAmount)});
            // The amount is written by string concatenation, so it appears as Java's default text
            // for the number, not in the currency format used on screen.
            for (Expense oi : expenseList) {
                data.add(new String[]{oi.getTime(), // time
                        oi.getName(), // name
                        oi.getCategoryName(), // category
                        oi.getAmount() + ""

                });
            }
            // Only the external storage root is checked for write access. mkdirs then creates the
            // expense directory and any missing parents.
            File file = Environment.getExternalStorageDirectory();
            try {
                if (file.canWrite()) {
                    new File(StoragePaths.expenseDir).mkdirs();

                    CsvWriter.write(exportFilePath, null, data);
                    done = true;
                } else {
                    MessageDialog messageDialog = new MessageDialog(this);
                    messageDialog.setMessage(getString(R.string.SDFailMsg));
                    messageDialog.show();
                }
            } catch (Resources.NotFoundException e) {
                Toast.makeText(
                        this,
                        getString(R.string.fileNotFoundMsg) + " "
                                + exportFilePath, Toast.LENGTH_LONG).show();
                e.printStackTrace();
                ACRA.getErrorReporter().handleException(e);
            } catch (SQLException e) {
                e.printStackTrace();
                ACRA.getErrorReporter().handleException(e);
            } catch (IOException e) {
                Toast.makeText(
                        this,
                        getString(R.string.fileNotFoundMsg) + " "
                                + exportFilePath, Toast.LENGTH_LONG).show();
                e.printStackTrace();
                ACRA.getErrorReporter().handleException(e);
            }
        }

        return done;
    }

    /**
     * Parses dateTime into a Calendar that becomes the picker's starting value. On a
     * ParseException the stack trace is printed and calendar stays null, and it is still passed to
     * createDateTimeOptions. fromToDate tells the listener which end is being edited: onClick
     * passes 1 for the from field and 2 for the to field.
     */
    final void showDatePicker(
            EditText editText, String dateTime, int fromToDate) {
        DateTimePickerDialog sublimePicker = new DateTimePickerDialog();
        Calendar calendar = null;
        try {
            calendar = DateUtil.parseDateTime(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Pair pair = DateTimePickerDialog.createDateTimeOptions(calendar);

        Bundle bundle = new Bundle();
        // Only the second element of the pair is used; it is put in the fragment arguments under
        // SUBLIME_OPTIONS.
        bundle.putParcelable("SUBLIME_OPTIONS", (Parcelable) pair.second);
        sublimePicker.setArguments(bundle);
        sublimePicker.setStyle(DateTimePickerDialog.STYLE_NO_TITLE, 0);
        // The listener receives this activity, which end is being edited and the field itself, so
        // the chosen value can be routed back to that field.
        sublimePicker.setListener(new ExpenseDateTimeSetListener(this, fromToDate, editText));


        sublimePicker.show(getSupportFragmentManager(), "SUBLIME_PICKER");
    }

    // Opens the picker for the "to" date and time
    void showToDatePicker(EditText editText, String dateTime) {
        showDatePicker(editText, dateTime, 2);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.valFromDateTime:
                // The picker starts from the current from date joined by a space to the company
                // time-in, such as the date followed by " 08:30".
                showDatePicker(valFromDateTime,
                        fromDateTime + " " + defaultTimeIn, 1);
                break;
            case R.id.valToDateTime:
                showDatePicker(valToDateTime,
                        toDateTime + " " + defaultTimeOut, 2);
                break;
            case R.id.btnExpenseSearch:
                // Search reloads the list using whatever the date fields hold now.
                loadExpenses();
                break;
            default:
                break;
        }

    }


    /**
     * Runs ExpenseSummaryLoader under a progress dialog on the thread-pool executor. That executor
     * lets it run alongside the other loaders started in onResume, not queued behind them.
     */
    private void loadExpenses() {
        new ProgressDialogTask(new ExpenseSummaryLoader(this),
                this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    // Shows the loaded expenses with their count and total amount
    void showExpenseList() {
        // The count and total are shown only for a non-empty list; otherwise the totals row is
        // hidden and the empty view appears. For example, amounts 12.5 and 7.5 give a count of 2
        // and a total of 20.0, formatted with the company decimal places, currency sign and
        // currencyPosition.
        if (expenseList.size() > 0) {
            totalLayout.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            tvExpenseCount.setText("" + expenseList.size());
            double total = 0.0;
            for (Expense expense : expenseList) {
                total = expense.getAmount() + total;
            }
            tvTotalAmount.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, com.getDecimalPlace(), total,
                    com.getCurrencySign()));
        } else {
            totalLayout.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
        // A new adapter is built and attached on every call, and the item-click listener is set
        // again with it.
        expenseAdapter = new ExpenseListAdapter(this, this);
        lvListView.setAdapter(expenseAdapter);
        lvListView.setOnItemClickListener(this);
    }

    // Fills the spinner with the category names, "All" first
    void setSpinnerData() {
        // The names are cleared first so that repeated loads don't add the same names twice.
        categoryNames.clear();
        if (!categorylist.isEmpty()) {
            new StringBuilder("expenseCategorys").append(categorylist);
            for (ExpenseCategory category : categorylist) {
                new StringBuilder("item======").append(category);
                categoryNames.add(category.getName());
            }
        }
        // The localized "All" entry goes to index 0 unless a category already has exactly that
        // name. For example, Food and Rent become All, Food, Rent.
        if (!categoryNames.contains(getString(R.string.lbAll))) {
            new ExpenseCategory().setName(getString(R.string.lbAll));
            categoryNames.add(0, getString(R.string.lbAll));
        }
        new StringBuilder("setSpinnerData()======").append(categorylist);
        spExpenseItem.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, categoryNames));
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position is used directly as an index into expenseList, so the adapter's rows must be in
        // the same order as that list.
        selectedExpense = expenseList.get(position);
        showExpense2(selectedExpense);
    }


    // Dialog to edit the given expense, or to add a new one when it is null
    private void showExpense2(Expense e) {
        new StringBuilder("=====showExpense()===========expenseItems").append(eitemlist);
        new StringBuilder("=====showExpense()===========expenseCategorys").append(categorylist);

        // The dialog gets both lookup lists; when e is null the delete button stays hidden.
        ExpenseDialog dialog = new ExpenseDialog(this, e, categorylist, eitemlist);
        dialog.setTitle(getString(R.string.expenseTitle));

        if (e != null) {
            dialog.showDeleteButton();
        }
        dialog.setSaveListener(new ExpenseSaveListener(this));

        // The delete listener receives the dialog itself as well as this activity.
        dialog.setDeleteListener(new ExpenseDeleteListener(this, dialog));

        dialog.show();

    }
}
