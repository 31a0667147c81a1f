/*
 * A form for one currency's code, sign and description. Save copies the three inputs into the
 * Currency bean, checks that none is empty, and passes the bean to the edit listener in mode 2 or
 * to the select listener otherwise, then closes. Delete calls the delete listener and closes;
 * cancel only closes.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Currency;

/**
 * The Dialog of currency.
 *
 */
public final class CurrencyDialog extends TitledDialog implements View.OnClickListener {

	private final int mode;
	private Currency currency;
	private Button saveButton;
	private Button deleteButton;
	private Button cancelButton;

	private EditText codeInput;
	private EditText signInput;
	private EditText descInput;
	private OnCurrencySelectListener selectListener;
	private OnCurrencyEditListener editListener;
	private OnCurrencyDeleteListener deleteListener;

	public CurrencyDialog(Context context, Currency currency, int mode) {
		super(context, R.layout.dialog_currency_edit);

		this.mode = mode;
		this.currency = currency;
		saveButton = (Button) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(this);
		deleteButton = (Button) findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(this);

		codeInput = (EditText) findViewById(R.id.valCurrencyCode);
		signInput = (EditText) findViewById(R.id.valCurrencySign);
		descInput = (EditText) findViewById(R.id.valCurrencyDesc);

		// mode 2 edits an existing currency
		if (2 == this.mode) {
			deleteButton.setVisibility(View.VISIBLE);
		}

		if (this.currency != null) {
			codeInput.setText(this.currency.getCode());
			signInput.setText(this.currency.getSign());
			descInput.setText(this.currency.getDesc());
		} else {
			// With no currency given, a fresh bean is made so that save always has an object to
			// fill.
			this.currency = new Currency();
		}
	}

	/**
	 * Checks the bean, not the inputs, so onClick must copy the text in first. Only the first
	 * empty field gets an error, in the order code, sign, description.
	 */
	private boolean validate() {
		boolean valid = false;
		if (TextUtils.isEmpty(currency.getCode())) {
			codeInput.setError(resources.getString(R.string.errorEmpty));
		} else if (TextUtils.isEmpty(currency.getSign())) {
			signInput.setError(resources.getString(R.string.errorEmpty));
		} else if (TextUtils.isEmpty(currency.getDesc())) {
			descInput.setError(resources.getString(R.string.errorEmpty));
		} else {
			valid = true;
		}
		return valid;

	}

	@Override
	public final void onClick(View view) {
		if (view == saveButton) {

			// Copied before validate runs, because validate reads only the bean.
			currency.setCode(codeInput.getText().toString());
			currency.setSign(signInput.getText().toString());
			currency.setDesc(descInput.getText().toString());

			if (2 == mode) {
				// When a field is empty, the dialog stays open showing the error and no listener
				// is called.
				if (validate()) {
					if (editListener != null) {
						editListener.onEdit(currency);
					}
					dismiss();
				}
			} else {
				if (validate()) {
					if (selectListener != null) {
						selectListener.onSelect(currency);
					}
					dismiss();
				}
			}

		} else if (view == deleteButton) {

			if (deleteListener != null) {
				deleteListener.onDelete();
			}
			dismiss();

		} else if (view == cancelButton) {
			dismiss();
		}
	}

	/**
	 * Registers the listener that the delete button calls.
	 */
	public final void setCancelListener(OnCurrencyDeleteListener listener) {
		this.deleteListener = listener;
	}

	/**
	 * Used for save in every mode except 2, which calls the OnCurrencyEditListener overload
	 * instead.
	 */
	public final void setConfirmListener(OnCurrencySelectListener listener) {
		this.selectListener = listener;
	}

	public final void setConfirmListener(OnCurrencyEditListener listener) {
		this.editListener = listener;
	}
}
