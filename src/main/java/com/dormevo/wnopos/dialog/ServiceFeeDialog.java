/*
 * Dialog that creates or edits a service fee given either as a percentage or as a fixed amount.
 * The toggle switches labels and hints between the two modes. Save validates the name and amount,
 * writes mode, name and amount into the fee object and hands it to confirmListener. The optional
 * delete button runs dismissListener, and a null fee becomes a new percentage fee.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.ServiceFeeActivity;
import com.dormevo.wnopos.bean.ServiceFee;
import com.dormevo.wnopos.util.NumberFormatUtil;

public final class ServiceFeeDialog extends BaseDialog implements View.OnClickListener {
	private ServiceFeeActivity activity;
	private Button deleteButton;
	private int decimalPlace;
	private EditText nameField;
	private ToggleButton discountToggle;
	private EditText signField;
	private TextView signLabel;
	private ServiceFee serviceFee;
	private Button saveButton, cancelButton;

	public ServiceFeeDialog(ServiceFeeActivity activity, ServiceFee fee) {
		super(activity, R.layout.dialog_edit_service_fee);
		this.activity = activity;
		// The company's decimal places are used to format a fixed amount; percentages are
		// formatted with 2 instead.
		this.decimalPlace = activity.getCompany().getDecimalPlace();
		this.saveButton = this.findViewById(R.id.btnSave);
		this.cancelButton = this.findViewById(R.id.btnCancel);
		this.signLabel = this.findViewById(R.id.tvSign);
		this.discountToggle = this.findViewById(R.id.tbDiscount);
		this.nameField = this.findViewById(R.id.nameValue);
		this.signField = this.findViewById(R.id.signValue);
		this.discountToggle.setOnClickListener(this);
		this.saveButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
		// New fees start in percentage mode, so the toggle below starts checked.
		if(fee == null) {
			this.serviceFee = new ServiceFee();
			this.serviceFee.setPercentage(true);
		}
		else {
			this.serviceFee = fee;
		}

		this.nameField.setText(this.serviceFee.getName());
		if(this.serviceFee.isPercentage()) {
			this.signLabel.setText(R.string.lbPerSign);
		}
		else {
			this.signLabel.setText(activity.getCurrencySign());
		}

		this.discountToggle.setChecked(this.serviceFee.isPercentage());
		// A percentage is formatted by NumberUtil with 2, and a fixed amount by NumberFormatUtil
		// with the company's decimalPlace. The hint names which kind of value the field holds.
		if(this.serviceFee.isPercentage()) {
			this.signField.setHint(R.string.lbPercentage);
			this.signField.setText(NumberUtil.formatNumber(this.serviceFee.getAmount(), 2));
		}
		else {
			this.signField.setHint(R.string.lbAmount);
			this.signField.setText(NumberFormatUtil.formatAmount(this.serviceFee.getAmount(), this.decimalPlace));
		}

	}

	/**
	 * The delete button stays hidden and unwired until this is called, so clicks on it reach
	 * onClick only afterwards.
	 */
	public final void showDeleteButton() {
		this.deleteButton = this.findViewById(R.id.btnDelete);
		this.deleteButton.setOnClickListener(this);
		this.deleteButton.setVisibility(View.VISIBLE);
	}

	public final void onClick(View view) {
		int valid = 1;
		if(view == this.discountToggle) {
			boolean checked = this.discountToggle.isChecked();
			if(checked) {
				this.signLabel.setText(R.string.lbPerSign);
				this.signField.setHint(R.string.lbPercentage);
			}
			else {
				this.signLabel.setText(this.activity.getCurrencySign());
				this.signField.setHint(R.string.lbAmount);
			}

			// The mode is written to the fee object on Save, not at once. The number already typed
			// is kept and checked against the new mode on Save.
		}
		else if(view == this.saveButton) {
			double amount = NumberFormatUtil.toDouble(this.signField.getText().toString());
			if("".equals(this.nameField.getText().toString())) {
				this.nameField.setError(this.resources.getString(R.string.errorEmpty));
				valid = 0;
			}
			else if(this.discountToggle.isChecked()) {
				// In percentage mode the amount must lie in (0, 100]: 100 passes, while 0 and
				// 100.5 fail.
				if(amount <= 0.0 || amount > 100.0) {
					this.signField.setError(this.resources.getString(R.string.msgPercentageFailed));
					valid = 0;
				}
			}
			else if(!this.discountToggle.isChecked() && amount <= 0.0) {
				this.signField.setError(this.resources.getString(R.string.errorAmount));
				valid = 0;
			}

			// A valid Save closes the dialog only when a confirmListener is set. Fields are copied
			// into serviceFee only at this point, so Cancel leaves an edited fee untouched.
			if(valid != 0 && this.confirmListener != null) {
				this.serviceFee.setPercentage(this.discountToggle.isChecked());
				this.serviceFee.setName(this.nameField.getText().toString());
				this.serviceFee.setAmount(NumberFormatUtil.toDouble(this.signField.getText().toString()));
				this.confirmListener.onResult(this.serviceFee);
				this.dismiss();
			}
		}
		else if(view == this.cancelButton) {
			this.dismiss();
		}
		else if(view == this.deleteButton) {
			if(this.dismissListener != null) {
				this.dismissListener.execute();
				this.dismiss();
			}
		}

	}

}
