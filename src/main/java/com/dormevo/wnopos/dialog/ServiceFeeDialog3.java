/*
 * Lets the user turn a service fee on or off for one order type and pick which fee, then writes
 * the choice into the Company. The type number 0 to 3 selects the dine-in, take-out, delivery or
 * bar-tab settings, which are read in the constructor and written back on confirm. The checkbox
 * drives the spinner: checked enables it and takes the fee id from the selection, while cleared
 * disables it, resets it to the first row and stores id 0.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.ServiceFee;

import java.util.List;

/**
 * This dialog is used to select type of service fee to charge.
 * 
 */
public final class ServiceFeeDialog3 extends TitledDialog implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

	private Button btnConfirm;
	private Button btnCancel;

	private CheckBox includeCheckBox;
	private Spinner feeSpinner;

	/**
	 * Shared with ServiceFeeAdapter2, which builds the spinner rows in this order, so spinner
	 * positions index this list directly.
	 */
	List<ServiceFee> serviceFees;

	LayoutInflater inflater;
	private ServiceFeeListener listener;
	/**
	 * The fee id written to the company on confirm. It starts at 0 and changes only through the
	 * checkbox and spinner callbacks.
	 */
	private int selectedFeeId;
	private int type;
	Company company;
	/**
	 * The spinner position of the fee stored for this type, or 0 when that id is not in the list.
	 * It is re-selected whenever the checkbox is checked again.
	 */
	private int initialPosition;


	/**
	 * constructor.
	 * 
	 * @param context
	 *            context
	 * @param c
	 *            company object
	 * @param serviceFeeType
	 *            service fee type
	 * @param serviceFees
	 *            list of service fees
	 */
	public ServiceFeeDialog3(Context context, Company c, int serviceFeeType,
			List<ServiceFee> serviceFees) {
		super(context, R.layout.dialog_service_fee_setup);
		this.company = c;
		this.context = context;
		this.type = serviceFeeType;
		this.serviceFees = serviceFees;
		inflater = LayoutInflater.from(context);

		/* locate views. */
		btnConfirm = (Button) findViewById(R.id.btnConfirm);
		btnConfirm.setOnClickListener(this);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);
		includeCheckBox = (CheckBox) findViewById(R.id.gtycbox);
		feeSpinner = (Spinner) findViewById(R.id.spServiceFee);

		/* set up spinner. */
		feeSpinner.setAdapter(new ServiceFeeAdapter2(this));
		feeSpinner.setOnItemSelectedListener(this);
		includeCheckBox.setOnCheckedChangeListener(this);

		if(serviceFeeType==0){
			if(c.isIncludeServiceFeeDineIn()){
				includeCheckBox.setText(R.string.subchargeAuto);
			}else{
				includeCheckBox.setText(R.string.subchargeManual);
			}

			// The checked-change listener is already attached, so setChecked(true) runs
			// onCheckedChanged now, while initialPosition still holds its default 0. The
			// setSelection just below then moves the spinner to the stored fee. The same order
			// holds in each type branch, and setChecked(false) on an unchecked box fires nothing.
			includeCheckBox.setChecked(c.isIncludeServiceFeeDineIn());
			initialPosition = findPositionById(c.getServiceFeeIdDineIn());
			feeSpinner.setSelection(initialPosition);
		}else if(serviceFeeType==1){
			if(c.isIncludeServiceFeeTakeOut()){
				includeCheckBox.setText(R.string.subchargeAuto);
			}else{
				includeCheckBox.setText(R.string.subchargeManual);
			}

			includeCheckBox.setChecked(c.isIncludeServiceFeeTakeOut());
			initialPosition = findPositionById(c.getServiceFeeIdTakeOut());
			feeSpinner.setSelection(initialPosition);
		}else if(serviceFeeType==2){
			if(c.isIncludeServiceFeeDelivery()){
				includeCheckBox.setText(R.string.subchargeAuto);
			}else{
				includeCheckBox.setText(R.string.subchargeManual);
			}

			includeCheckBox.setChecked(c.isIncludeServiceFeeDelivery());
			initialPosition = findPositionById(c.getServiceFeeIdDelivery());
			feeSpinner.setSelection(initialPosition);
		}else if(serviceFeeType==3){
			if(c.isIncludeServiceFeeBarTab()){
				includeCheckBox.setText(R.string.subchargeAuto);
			}else{
				includeCheckBox.setText(R.string.subchargeManual);
			}

			includeCheckBox.setChecked(c.isIncludeServiceFeeBarTab());
			initialPosition = findPositionById(c.getServiceFeeIdBarTab());
			feeSpinner.setSelection(initialPosition);
		}
		// The spinner is usable only while the fee is included.
		if(includeCheckBox.isChecked()){
			feeSpinner.setEnabled(true);
		}else{
			feeSpinner.setEnabled(false);
		}
	}

	/**
	 * Returns the index of the first fee with this id, or 0 when none matches. For example, ids
	 * -1, 5, 7 give 2 for id 7 and 0 for id 9.
	 */
	private int findPositionById(int id) {
		int position = 0;
		for (int i = 0; i < serviceFees.size(); i++) {
			if (serviceFees.get(i).getId() == id) {
			    position = i;
				break;
			}
		}
		return position;
	}

	/**
	 * click method.
	 * 
	 * @param v
	 *            view
	 */
	@Override
	public void onClick(View v) {
		if (v == btnConfirm) {
			if (listener != null) {
				// The company is changed in place, and only when a listener is set; without a
				// listener, confirm just closes.
				if (type == 0) {
					company.setIncludeServiceFeeDineIn(includeCheckBox.isChecked());
					company.setServiceFeeIdDineIn(selectedFeeId);
				} else if (type == 1) {
					company.setIncludeServiceFeeTakeOut(includeCheckBox.isChecked());
					company.setServiceFeeIdTakeOut(selectedFeeId);
				} else if (type == 2) {
					company.setIncludeServiceFeeDelivery(includeCheckBox.isChecked());
					company.setServiceFeeIdDelivery(selectedFeeId);
				} else if (type == 3) {
					company.setIncludeServiceFeeBarTab(includeCheckBox.isChecked());
					company.setServiceFeeIdBarTab(selectedFeeId);
				}
				listener.onChanged(company);
			}
			dismiss();
		} else if (v == btnCancel) {
			dismiss();
		}

	}

	/**
	 * set listener.
	 * 
	 * @param listener
	 *            listener
	 */
	public void setListener(ServiceFeeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			feeSpinner.setEnabled(true);
			feeSpinner.setSelection(initialPosition);
			// The spinner gives no callback when it already stands there, so the id is set here.
			selectedFeeId=this.serviceFees.get(initialPosition).getId();
			includeCheckBox.setText(R.string.subchargeAuto);
		} else {
			// Clearing the box stores id 0 before moving the spinner, and onItemSelected ignores
			// selections while unchecked, so the id stays 0.
			selectedFeeId=0;
			feeSpinner.setSelection(0);
			feeSpinner.setEnabled(false);
			includeCheckBox.setText(R.string.subchargeManual);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// position indexes serviceFees directly, matching the adapter's order. While the checkbox
		// is cleared the stored id stays as it is.
		if (includeCheckBox.isChecked()) {
			selectedFeeId=this.serviceFees.get(position).getId();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
