/*
 * Dialog that creates or edits an Expense. It fills amount, date and time fields, a category
 * spinner, and an item spinner filtered to the chosen category; on save it writes the entered
 * values into the Expense and hands it to the confirm listener. The date and time fields open a
 * picker whose result comes back through DateSetListener or TimeSetListener, and category changes
 * go through CategorySpinnerListener; each of these is given this dialog. The constructor calls
 * initData only after expense, dateText, timeText and both lists are set, because initData reads
 * all of them.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.ExpenseActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Expense;
import com.dormevo.wnopos.bean.ExpenseCategory;
import com.dormevo.wnopos.bean.ExpenseItem;
import com.dormevo.wnopos.fragment.DateTimePickerDialog;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.DecimalInputFilter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Expense dialog.
 */
public final class ExpenseDialog extends BaseDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private CheckBox payInOutCheckBox;
    private Button saveButton, cancelButton;
    private EditText amountField;
    /**
     * Package-private, like several fields below, so same-package classes such as the listeners
     * built with this dialog can read and write them.
     */
    EditText dateField;
    EditText timeField;
    private Spinner categorySpinner;
    LinearLayout itemLayout;
    Spinner itemSpinner;
    private Button deleteButton;
    private CharSequence emptyError;
    /**
     * Raw date and time parts of the expense time, kept apart from the formatted text shown in the
     * fields; save joins them with a single space.
     */
    String dateText;
    String timeText;

    /**
     * Names shown in itemSpinner, in itemList order, limited to items of the selected category.
     */
    List<String> itemNames = new ArrayList<>();
    List<String> categoryNames;
    /**
     * The category whose items fill itemNames; it stays null when categoryList is empty or holds
     * only id-0 categories.
     */
    ExpenseCategory selectedCategory = null;
    boolean firstLoad = true;
    Context context6;

    List<ExpenseCategory> categoryList;
    List<ExpenseItem> itemList;

    Expense expense;

    String dateFormat;
    String timeFormat;

    private ExpenseActivity activity;

    private int decimalPlace;

    private AppPreferences formatSettings;

    /**
     * Constructor.
     *
     * @param context       context
     * @param expenseToEdit expense to edit, or null for a new one
     */
    public ExpenseDialog(Context context, Expense expenseToEdit, List<ExpenseCategory> catList, List<ExpenseItem> itList) {
        super(context, R.layout.dialog_expense);

        context6 = context;
        // The context must be an ExpenseActivity, or this cast throws ClassCastException.
        activity = (ExpenseActivity) context;
        decimalPlace = activity.getCompany().getDecimalPlace();
        expense = expenseToEdit;
        // get date time format to format date field.
        formatSettings = new AppPreferences(context);
        timeFormat = formatSettings.getTimeFormat();
        dateFormat = formatSettings.getDateFormat();
        itemList = itList;
        categoryList = catList;

        // find views
        payInOutCheckBox = (CheckBox) findViewById(R.id.cbPayInOut);
        saveButton = (Button) findViewById(R.id.btnSave);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        amountField = (EditText) findViewById(R.id.moneyValue);
        dateField = (EditText) findViewById(R.id.dateValue);
        timeField = (EditText) findViewById(R.id.timeValue);
        categorySpinner = (Spinner) findViewById(R.id.spExpenseCategory);
        itemSpinner = (Spinner) findViewById(R.id.spExpenseItem);

        itemLayout = (LinearLayout) findViewById(R.id.expenseItem_to_hide);

        int decimalPlace = activity.getCompany().getDecimalPlace();
        // Caps the amount at 13 characters and limits its decimals to the company's decimal place
        // count.
        amountField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13),
                new DecimalInputFilter(decimalPlace)});
        if (expense == null) {
            // create new instance
            expense = new Expense();
            // A new expense is stamped with the current date and time; save then overwrites this
            // with whatever dateText and timeText hold.
            dateText = DateUtil.getCurrentDate();
            timeText = DateUtil.getCurrentTime();
            expense.setTime(dateText + " " + timeText);
        } else {
            // Expects the stored time as a date and a time separated by a space; a value without a
            // space makes dateTime[1] throw. The pay in/out box is hidden when an existing expense
            // is edited.
            String[] dateTime = expense.getTime().split(" ");
            dateText = dateTime[0];
            timeText = dateTime[1];
            payInOutCheckBox.setVisibility(View.GONE);
        }

        // init data
        initData();
    }

    /**
     * Initialise.
     */
    private void initData() {
        amountField.setText(NumberUtil.format(expense.getAmount(), decimalPlace));
        dateField.setText(DateUtil.formatDate(dateText, dateFormat));
        timeField.setText(DateFormatUtil.formatTime(timeText, timeFormat));

        categoryNames = new ArrayList<>();

        // Categories with id 0 are left out of the spinner, so spinner positions differ from
        // categoryList indexes whenever such a category exists.
        for (ExpenseCategory category : categoryList) {
            if (category.getId() != 0) {
                categoryNames.add(category.getName());
            }
        }


        categorySpinner.setAdapter(new ArrayAdapter<String>(context6, android.R.layout.simple_spinner_dropdown_item,
                categoryNames));


        // select the expense's category and list the items of the selected category

        for (int j = 0; j < categoryNames.size(); j++) {

            // Matches by name and stops at the first match, so when names repeat, the earlier
            // shown category wins.
            if (!TextUtils.isEmpty(expense.getCategoryName()) &&
                    expense.getCategoryName().equals(categoryNames.get(j))) {
                categorySpinner.setSelection(j);
                selectedCategory = shownCategory(j);
                break;
            }

        }

        // With no match, the first category shown in the spinner drives the item list.
        if (categoryList.size() > 0 && selectedCategory == null) {
            // shownCategory(0) can still return null here when every category has id 0.
            selectedCategory = shownCategory(0);
        }


        // Items are matched to the category by id, not by name.
        for (int h = 0; h < itemList.size(); h++) {
            ExpenseItem item = itemList.get(h);

            if (selectedCategory != null) {
                if (item.getCategoryId() == selectedCategory.getId()) {
                    itemNames.add(item.getName());
                }
            }
        }

        itemSpinner.setAdapter(new ArrayAdapter<String>(context6, android.R.layout.simple_spinner_dropdown_item,
                itemNames));

        // setup event listeners
        categorySpinner.setOnItemSelectedListener(new CategorySpinnerListener(this));


        payInOutCheckBox.setOnCheckedChangeListener(this);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        dateField.setOnClickListener(this);
        timeField.setOnClickListener(this);
        amountField.setOnFocusChangeListener(new SoftInputFocusListener(this));
        emptyError = resources.getString(R.string.errorEmpty);

    }

    /**
     * Returns the category at the given spinner position, skipping categories with id 0.
     */
    ExpenseCategory shownCategory(int index) {
        // The decrement runs only for categories with a nonzero id, because && stops at an id of
        // 0. Example: with ids 0, 5, 7 and index 1, id 0 is skipped, id 5 turns index 1 into 0,
        // and id 7 sees 0 and is returned. An index past the shown count returns null.
        for (ExpenseCategory category : categoryList) {
            if (category.getId() != 0 && index-- == 0) {
                return category;
            }
        }
        return null;
    }

    /**
     * Delete works only after this call; before it, deleteButton is null and never matches a
     * clicked view.
     */
    public void showDeleteButton() {
        deleteButton = (Button) findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);
        deleteButton.setVisibility(View.VISIBLE);
    }

    /**
     * save and cancel button handler.
     */
    @Override
    public final void onClick(View view) {

        if (view == saveButton) {
            String moneyText = amountField.getText().toString();

            String categoryName = "";
            String itemTxt = "";
            // With an empty spinner list, the expense keeps its own category, and the item below
            // falls back the same way; the checks further down reject these values when they are
            // empty.
            if (categoryNames.isEmpty()) {
                categoryName = expense.getCategoryName();
            } else {
                categoryName = categorySpinner.getSelectedItem().toString();
            }
            if (itemNames.isEmpty()) {
                itemTxt = expense.getName();
            } else {
                itemTxt = itemSpinner.getSelectedItem().toString();
            }

            // An empty amount only marks the field; with no confirm listener set, nothing else
            // happens.
            if (TextUtils.isEmpty(moneyText)) {
                amountField.setError(emptyError);
            } else if (confirmListener != null) {

                // Amount and time are written onto the expense before the category and item
                // checks, so a failed check still leaves them changed on the same object.
                expense.setAmount(NumberUtil.toDouble(amountField.getText().toString()));
                expense.setTime(this.dateText + " " + timeText);

                // A missing category or item shows a message and keeps the dialog open.
                if (TextUtils.isEmpty(categoryName)) {
                    MessageDialog dialog = new MessageDialog(context6);
                    dialog.setMessage(context6.getString(R.string.msgAddExpenseCategory));
                    dialog.show();
                } else if (TextUtils.isEmpty(itemTxt)) {
                    MessageDialog dialog = new MessageDialog(context6);
                    dialog.setMessage(context6.getString(R.string.msgAddExpenseItem));
                    dialog.show();
                } else {

                    if (!TextUtils.isEmpty(categoryName) && !TextUtils.isEmpty(itemTxt)) {
                        expense.setCategoryName(categoryName);

                        expense.setName(itemTxt);
                    }


                    // When editing, the same Expense instance passed to the constructor is handed
                    // back, changed in place.
                    confirmListener.onResult(expense);
                    this.dismiss();
                }

            }

        } else if (view == cancelButton) {
            this.dismiss();

        } else if (view == deleteButton) {
            // Delete calls onDelete but does not dismiss the dialog here.
            if (dismissListener != null) {
                dismissListener.onDelete();


            }

        } else if (view == dateField) {
            DateTimePickerDialog dialog = new DateTimePickerDialog();
            Calendar now = null;
            try {
                // On a parse failure, now stays null and is passed to createDateOptions as it is.
                now = DateUtil.parseDate(dateText);
            } catch (ParseException e) {

                e.printStackTrace();
            }

            Pair pair = DateTimePickerDialog.createDateOptions(now);

            Bundle bundle = new Bundle();
            // The picker's options are the second element of the pair, stored under this key.
            bundle.putParcelable("SUBLIME_OPTIONS", (Parcelable) pair.second);
            dialog.setArguments(bundle);
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
            // The picked date comes back through DateSetListener, which holds this dialog.
            dialog.setListener(new DateSetListener(this));
            dialog.show(((FragmentActivity) context6).getSupportFragmentManager(), "SUBLIME_PICKER");

        } else if (view == timeField) {

            DateTimePickerDialog dialog = new DateTimePickerDialog();
            Calendar now = null;
            try {
                // As for the date, a parse failure leaves now null; the picked time returns
                // through TimeSetListener.
                now = DateUtil.parseTime(timeText);
            } catch (ParseException e) {

                e.printStackTrace();
            }

            Pair pair = DateTimePickerDialog.createTimeOptions(now);

            Bundle bundle = new Bundle();
            bundle.putParcelable("SUBLIME_OPTIONS", (Parcelable) pair.second);
            dialog.setArguments(bundle);
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
            dialog.setListener(new TimeSetListener(this));
            dialog.show(((FragmentActivity) context6).getSupportFragmentManager(), "SUBLIME_PICKER");

        }

    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The flag changes as soon as the box is toggled, before any save; the box is hidden when
        // editing, so only new expenses set it here.
        expense.setPayInOut(isChecked);

    }


}
