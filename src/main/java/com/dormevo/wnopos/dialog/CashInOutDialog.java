/*
 * Edits one cash-in or cash-out record. The constructor fills the amount, date, time and note
 * fields, either from the given record or from a new record stamped with the current date and
 * time. onClick handles the buttons and the date and time fields. The chosen date and time are
 * kept as raw strings in date and time, separate from the formatted text on screen. Save copies
 * them, the parsed amount, the note and tranxType into the record and hands it to confirmListener.
 * Delete is reported through dismissListener, and the delete button responds only after
 * showDeleteButton has been called.
 */
package com.dormevo.wnopos.dialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.CashInOutActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.CashInOut;
import com.dormevo.wnopos.fragment.DateTimePickerDialog;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.DecimalInputFilter;

import java.text.ParseException;
import java.util.Calendar;

/**
 * Dialog for edit and add cash in/cash out record.
 * 
 */
public class CashInOutDialog extends BaseDialog implements View.OnClickListener {

	private CharSequence emptyError;
	private EditText moneyEdit, commentEdit;
	/**
	 * Package-private, like date and time below, so other classes in this package that hold this
	 * dialog can reach them.
	 */
	EditText dateEdit, timeEdit;
	private Button saveButton, cancelButton;
	private Button deleteButton;
	private CashInOut cashInOut;
	private boolean commentRequired;
	private CashInOutActivity activity;
	private int decimalPlace;

	private int tranxType;

	/**
	 * Raw stored date and time strings. Save writes these, not the formatted text in dateEdit and
	 * timeEdit, so a picked value is saved only once it has been written here.
	 */
	String date;
	String time;
	String dateFormat;
	String timeFormat;

	public CashInOutDialog(CashInOutActivity activity, CashInOut cashInOut,
			int tranxType) {
		super(activity, R.layout.dialog_pay_in_out);
		this.activity = activity;
		commentRequired = true;
		this.tranxType = tranxType;
		this.decimalPlace = activity.getCompany().getDecimalPlace();
		// A tranxType of 1 gets the pay-in title; any other value gets the pay-out title.
		if (tranxType == 1) {
			setTitle(R.string.menuPaying);
		} else {
			setTitle(R.string.menuPayOut);

		}

		saveButton = (Button) findViewById(R.id.btnSave);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		moneyEdit = (EditText) findViewById(R.id.moneyValue);
		dateEdit = (EditText) findViewById(R.id.dateValue);
		timeEdit = (EditText) findViewById(R.id.timeValue);
		commentEdit = (EditText) findViewById(R.id.commentValue);

		final int decimalPlace = activity.getCompany().getDecimalPlace();
		// Limits the amount to 13 characters and passes the company's decimal place count to
		// DecimalInputFilter.
		InputFilter[] amountFilter = new InputFilter[] {
				new InputFilter.LengthFilter(13),
				new DecimalInputFilter(decimalPlace) };
		moneyEdit.setFilters(amountFilter);

		// With no record given, a new one is created and stamped with the current date and time,
		// so the fields below have values to format.
		if (cashInOut == null) {
			this.cashInOut = new CashInOut();
			date = DateUtil.getCurrentDate();
			time = DateUtil.getCurrentTime();
			this.cashInOut.setDate(date);
			this.cashInOut.setTime(time);
		} else {
			this.cashInOut = cashInOut;
			date = cashInOut.getDate();
			time = cashInOut.getTime();
		}

		dateFormat = activity.getDateFormat();
		timeFormat = activity.getTimeFormat();
		// The fields are filled from this.cashInOut, not from the parameter, because the parameter
		// may be null.
		moneyEdit.setText(NumberUtil.formatAmount(this.cashInOut.getAmount(),
				this.decimalPlace));
		dateEdit.setText(DateFormatUtil.formatDate(this.cashInOut.getDate(),
				dateFormat));
		timeEdit.setText(DateFormatUtil.formatTime(this.cashInOut.getTime(),
				timeFormat));
		commentEdit.setText(this.cashInOut.getNote());

		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		dateEdit.setOnClickListener(this);
		timeEdit.setOnClickListener(this);

		moneyEdit.setOnFocusChangeListener(new SoftInputFocusListener(this));
		emptyError = resources.getString(R.string.errorEmpty);
	}

	/**
	 * Show delete button.
	 */
	public void showDeleteButton() {
		// deleteButton stays null until this runs, so until then no click reaches the delete
		// branch.
		deleteButton = (Button) findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(this);
		deleteButton.setVisibility(View.VISIBLE);
	}

	public void onClick(View v) {
		if (v == saveButton) {
			// An empty amount only sets an error, and the dialog stays open.
			if (TextUtils.isEmpty(moneyEdit.getText().toString())) {
				moneyEdit.setError(emptyError);
			} else {
				// Without a confirm listener, save neither updates the record nor dismisses the
				// dialog.
				if (confirmListener != null) {
					cashInOut.setAmount(NumberUtil.parseAmount(moneyEdit
							.getText().toString()));
					cashInOut.setDate(date);
					cashInOut.setTime(time);
					cashInOut.setNote(commentEdit.getText().toString());
					cashInOut.setTranxType(tranxType);
					confirmListener.onResult(cashInOut);
					dismiss();
				}
			}
		} else if (v == cancelButton) {
			dismiss();
		} else if (v == deleteButton) {
			// Delete is signalled through the dismiss listener; with none set, the click does
			// nothing.
			if (dismissListener != null) {
				dismissListener.onDismiss();
				dismiss();
			}
		} else if (v == dateEdit) {
			DateTimePickerDialog timePickerFragment = new DateTimePickerDialog();
			Calendar c = null;
			// If the stored date can't be parsed, the stack trace is printed and a null Calendar
			// is passed to createDateOptions.
			try {
				c = DateUtil.parseDate(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// The second element of the pair is the picker's options, handed over as a Parcelable
			// under SUBLIME_OPTIONS.
			Pair pair = DateTimePickerDialog.createDateOptions(c);
	        Bundle bundle = new Bundle();
	        bundle.putParcelable("SUBLIME_OPTIONS", (Parcelable) pair.second);
	        timePickerFragment.setArguments(bundle);

	        timePickerFragment.setStyle(DateTimePickerDialog.STYLE_NO_TITLE, 0);
	        // DatePickListener receives this dialog so it can report the chosen date back.
	        timePickerFragment.setListener(new DatePickListener(this));
			timePickerFragment.show(activity.getSupportFragmentManager(),
					"SUBLIME_PICKER");
		} else if (v == timeEdit) {
			DateTimePickerDialog timePickerFragment = new DateTimePickerDialog();
			Calendar c = null;
			try {
				// Same steps as the date branch, but this parses the time, builds time options and
				// uses a TimePickListener.
				c = DateUtil.parseTime(time);
			} catch (ParseException e) {
				e.printStackTrace();
			}

	        Pair pair = DateTimePickerDialog.createTimeOptions(c);
	        Bundle bundle = new Bundle();
	        bundle.putParcelable("SUBLIME_OPTIONS", (Parcelable) pair.second);
	        timePickerFragment.setArguments(bundle);

	        timePickerFragment.setStyle(DateTimePickerDialog.STYLE_NO_TITLE, 0);
	        timePickerFragment.setListener(new TimePickListener(this));

			timePickerFragment.show(activity.getSupportFragmentManager(),
					"SUBLIME_PICKER");
		} else if (v == commentEdit) {
			if (commentRequired && "".equals(commentEdit.getText().toString())) {
				commentEdit.setError(emptyError);
			}
		}
	}

}
