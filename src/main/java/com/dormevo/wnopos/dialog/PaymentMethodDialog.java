/*
 * Edits an existing payment method or builds a new one. The constructor fills the type and
 * rounding spinners from string arrays and copies the method's values into the widgets. It then
 * attaches listeners that keep typePosition, roundingPosition and roundType on this dialog up to
 * date. On save those fields and the check boxes are copied into the PaymentMethod, which is
 * handed to confirmListener; delete goes through dismissListener. A method that is currently
 * default can be neither un-defaulted nor deleted here.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.PaymentMethod;

public final class PaymentMethodDialog extends BaseDialog implements
		View.OnClickListener {

	private Context dialogContext;
	private Button saveButton;
	private Button cancelButton;
	private Button deleteButton;
	private EditText nameField;
	private Spinner typeSpinner;
	private CheckBox drawerCheckBox;
	private CheckBox defaultCheckBox;
	private CheckBox enableCheckBox;
	private PaymentMethod paymentMethod;
	private CharSequence emptyError;

	private Spinner roundingSpinner;

	private String[] roundings;
	private double[] roundingValues;
	private RadioGroup roundTypeGroup;
	private RadioButton roundAllButton;
	private RadioButton roundUpButton;
	private RadioButton roundDownButton;

	private String[] paymentTypes;
	int typePosition;
	int roundingPosition;

	int roundType;

	/**
	 * A null mPaymentMethod starts a new PaymentMethod with roundType 1. Otherwise the given
	 * object itself is edited and passed back on save.
	 */
	public PaymentMethodDialog(Context context, PaymentMethod mPaymentMethod) {
		super(context, R.layout.dialog_payment_method);
		this.dialogContext = context;
		saveButton = (Button) findViewById(R.id.btnSave);
		cancelButton = (Button) findViewById(R.id.btnCancel);

		nameField = (EditText) findViewById(R.id.fieldValue);

		typeSpinner = (Spinner) findViewById(R.id.spinner_type);
		roundingSpinner = (Spinner) findViewById(R.id.spinner_rounding);

		drawerCheckBox = (CheckBox) findViewById(R.id.checkBox_drawer);
		defaultCheckBox = (CheckBox) findViewById(R.id.checkBox_default);
		enableCheckBox = (CheckBox) findViewById(R.id.cbEnable);
		roundTypeGroup = (RadioGroup) findViewById(R.id.radioGroup);

		roundAllButton = (RadioButton) findViewById(R.id.raRoundAll);
		roundUpButton = (RadioButton) findViewById(R.id.raRoundUp);
		roundDownButton = (RadioButton) findViewById(R.id.raRoundDown);

		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		emptyError = resources.getString(R.string.errorEmpty);

		// payment type
		paymentTypes = context.getResources().getStringArray(
				R.array.paymentType);
		ArrayAdapter<String> cashAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_dropdown_item, paymentTypes);
		typeSpinner.setAdapter(cashAdapter);
		typeSpinner.setOnItemSelectedListener(new TypeSelectListener(this));
		if (mPaymentMethod != null) {
			// Methods with id 7 or less keep their type: the type spinner is disabled for them.
			if (mPaymentMethod.getId() <= 7) {
				typeSpinner.setEnabled(false);
			}
		}
		// rounding
		roundings = context.getResources().getStringArray(R.array.paymentRounding);
		// roundingValues is index-aligned with the spinner entries. Entry 0 is not parsed and
		// becomes 0; every other entry must parse as a double, or parseDouble throws.
		roundingValues = new double[roundings.length];
		for (int i = 0; i < roundings.length; i++) {
			if (i == 0) {
				roundingValues[i] = 0;
			} else {
				roundingValues[i] = Double.parseDouble(roundings[i]);
			}
		}
		ArrayAdapter<String> roundingAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_dropdown_item, roundings);
		roundingSpinner.setAdapter(roundingAdapter);
		roundingSpinner.setOnItemSelectedListener(new RoundingSelectListener(this));

		if (mPaymentMethod != null) {
			paymentMethod = mPaymentMethod;

			roundType = paymentMethod.getRoundType();

			// set default value
			nameField.setText(paymentMethod.getName());
			typeSpinner.setSelection(paymentMethod.getType());

			// Matches the stored rounding by exact double equality. If nothing matches, the
			// spinner keeps its initial selection; if several match, the last one wins.
			for (int i = 0; i < roundingValues.length; i++) {
				if (mPaymentMethod.getRounding() == roundingValues[i]) {
					roundingSpinner.setSelection(i);
				}
			}
			// roundType 1, 2 and 3 check the all, up and down buttons. Any other value leaves all
			// three unchecked.
			if (roundType == 1) {
				roundAllButton.setChecked(true);
				roundUpButton.setChecked(false);
				roundDownButton.setChecked(false);
			} else if (roundType == 2) {
				roundAllButton.setChecked(false);
				roundUpButton.setChecked(true);
				roundDownButton.setChecked(false);
			} else if (roundType == 3) {
				roundAllButton.setChecked(false);
				roundUpButton.setChecked(false);
				roundDownButton.setChecked(true);
			}

			drawerCheckBox.setChecked(paymentMethod.isOpenDrawer());
			defaultCheckBox.setChecked(paymentMethod.isBeDefault());
			enableCheckBox.setChecked(paymentMethod.isEnable());
		} else {
			paymentMethod = new PaymentMethod();
			roundType = 1;
		}
		// Uses the current roundingPosition; RoundingSelectListener calls this again whenever the
		// rounding selection changes.
		updateRoundButtons();

		// Attached after the buttons are checked above, so those setChecked calls do not reach
		// RoundTypeListener; roundType was already set directly.
		roundTypeGroup.setOnCheckedChangeListener(new RoundTypeListener(this));

	}

	/**
	 * Until this is called deleteButton stays null, so the delete branch of onClick never matches
	 * a clicked view.
	 */
	public final void showDeleteButton() {
		deleteButton = (Button) findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(this);
		deleteButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {

		if (v == saveButton) {
			// An empty name sets an error on the field, and nothing is saved or dismissed.
			if ("".equals(nameField.getText().toString())) {
				nameField.setError(emptyError);
			} else {
				// With no confirmListener, a save click does nothing, not even dismiss.
				if (confirmListener != null) {
					paymentMethod.setName(nameField.getText().toString());
					paymentMethod.setType(typePosition);
					paymentMethod.setRoundType(roundType);
					// roundingPosition is a spinner index, and roundingValues has one entry per
					// spinner item.
					paymentMethod.setRounding(roundingValues[roundingPosition]);
					paymentMethod.setOpenDrawer(drawerCheckBox.isChecked());
					boolean isExit = true;
					// Unchecking default on a method that is currently default shows a toast and
					// keeps the dialog open. By then name, type, rounding and drawer have already
					// been written to the object.
					if (paymentMethod.isBeDefault()
							&& !defaultCheckBox.isChecked()) {
						Toast.makeText(
								dialogContext,
								dialogContext
										.getString(R.string.msgMustHaveDefault),
								Toast.LENGTH_SHORT).show();
						isExit = false;
					}
					if (isExit) {
						// The default and enable flags are copied only after the default check
						// passes.
						paymentMethod.setBeDefault(defaultCheckBox.isChecked());
						paymentMethod.setEnable(enableCheckBox.isChecked());
						confirmListener.onResult(paymentMethod);
						dismiss();
					}
				}
			}
		} else if (v == cancelButton) {
			dismiss();
		} else if (v == deleteButton) {
			if (dismissListener != null) {
				// A default method cannot be deleted; the toast shows and the dialog stays open.
				if (paymentMethod.isBeDefault()) {
					Toast.makeText(
							dialogContext,
							dialogContext.getString(R.string.msgMustHaveDefault),
							Toast.LENGTH_SHORT).show();
				} else {
					dismissListener.onDismiss();
					dismiss();
				}
			}
		}

	}

	/**
	 * The three round-type buttons are enabled only when a rounding other than entry 0, whose
	 * value is 0, is selected.
	 */
	final void updateRoundButtons() {
		if (roundingPosition == 0) {
			roundAllButton.setEnabled(false);
			roundUpButton.setEnabled(false);
			roundDownButton.setEnabled(false);
		} else {
			roundAllButton.setEnabled(true);
			roundUpButton.setEnabled(true);
			roundDownButton.setEnabled(true);
		}

	}

}
