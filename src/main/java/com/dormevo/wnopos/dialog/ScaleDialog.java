/*
 * Dialog that records a weighed quantity and a unit price for one item. The Get button reads a
 * weight over Bluetooth from the device address saved in the "Bluetooth" preferences, and typing
 * in either field recomputes the displayed total. Save checks quantity, price and, for stop-sale
 * items, the maxQuantity cap, then passes the raw strings to the OnScaleConfirmListener. The
 * company's currency sign, position and decimal places format the total.
 */
package com.dormevo.wnopos.dialog;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.util.BluetoothConnection;
import com.dormevo.wnopos.util.NumberFormatUtil;

public final class ScaleDialog extends TitledDialog implements TextWatcher, View.OnClickListener {
	private BluetoothAdapter bluetoothAdapter;
	private Button cancelButton;
	private Context context;
	private String currencySign;
	private int currencyPosition;
	private String deviceAddress;
	private int decimalPlace;
	private Item item;
	private Button getButton;
	private double maxQuantity;
	private EditText priceField;
	private EditText quantityField;
	private Button saveButton;
	private OnScaleConfirmListener listener;
	private SharedPreferences preferences;
	private TextView totalLabel;

	public ScaleDialog(Context context, Item item, double maxQuantity) {
		super(context, R.layout.dialog_item_scale);
		this.item = item;
		this.maxQuantity = maxQuantity;
		this.context = context;
		((TextView) this.findViewById(R.id.dlgTitle)).setText(item.getName());
		this.saveButton = this.findViewById(R.id.btnSave);
		this.cancelButton = this.findViewById(R.id.btnCancel);
		this.getButton = this.findViewById(R.id.btnGet);
		this.quantityField = this.findViewById(R.id.valQuantity);
		this.priceField = this.findViewById(R.id.valPrice);
		this.totalLabel = this.findViewById(R.id.valTotalPrice);
		this.saveButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
		this.getButton.setOnClickListener(this);
		// Watchers are attached before the fields get their text, so the setText calls below
		// already run afterTextChanged. The quantity is empty then, so the total shows "0". That
		// branch uses none of the currency fields, which are read only afterwards.
		this.priceField.addTextChangedListener(this);
		this.quantityField.addTextChangedListener(this);
		this.quantityField.setText("");
		this.priceField.setText("" + item.getPrice());
		Company company = ((POSApp) context.getApplicationContext()).getCompany();
		this.currencySign = company.getCurrencySign();
		this.decimalPlace = company.getDecimalPlace();
		this.currencyPosition = company.getCurrencyPosition();
	}

	public final void setOnScaleListener(OnScaleConfirmListener listener) {
		this.listener = listener;
	}

	public final void onClick(View view) {
		int valid = 1;
		if(view == this.getButton) {
			this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if(this.bluetoothAdapter != null) {
				// 10 = BluetoothAdapter.STATE_OFF
				if(this.bluetoothAdapter.getState() == 10) {
					this.bluetoothAdapter.enable();
				}

				this.preferences = this.context.getSharedPreferences("Bluetooth", 0);
				// An empty stored address means no scale has been set up, so the user gets a
				// settings hint and nothing is read.
				this.deviceAddress = this.preferences.getString("device", "");
				if(TextUtils.isEmpty(this.deviceAddress)) {
					Toast.makeText(this.context, R.string.settingScale, Toast.LENGTH_SHORT).show();
				}
				else {
					double price = NumberUtil.toDouble(this.priceField.getText().toString());
					String weight = BluetoothConnection.readFromDevice(this.deviceAddress);
					// The string "-1" is treated as a failed read and shown as a check-the-scale
					// toast; any other text goes into the quantity field unchanged.
					if(weight.equals("-1")) {
						Toast.makeText(this.context, R.string.checkScale, Toast.LENGTH_SHORT).show();
					}
					else {
						double quantity = NumberUtil.toDouble(weight);
						// Setting the quantity fires afterTextChanged, which recomputes the total
						// from the field text; the next line then sets the total again from the
						// parsed numbers.
						this.quantityField.setText(weight);
						this.totalLabel.setText(NumberFormatUtil.formatNumberWithLabel(this.currencyPosition, this.decimalPlace, price * quantity, this.currencySign));
					}
				}
			}
			else {
				Toast.makeText(this.context, R.string.noBluetooth, Toast.LENGTH_SHORT).show();
			}
		}
		else if(view == this.saveButton) {
			String quantity = this.quantityField.getText().toString();
			String price = this.priceField.getText().toString();
			// Blank, "." and any text that reads as zero, such as "0.0" or "00", are rejected.
			if(!(TextUtils.isEmpty(quantity)) && !(quantity.equals("0")) && !(quantity.equals(".")) && NumberUtil.toDouble(quantity) != 0) {
				if(!(TextUtils.isEmpty(price)) && !(price.equals("."))) {
					// Only items flagged stop-sale-at-zero-quantity are capped. With maxQuantity
					// 2.5, a quantity of 3 is refused with a message showing 2.5, while 2.5 itself
					// passes.
					if(this.item.isStopSaleZeroQty() && Double.parseDouble(quantity) > this.maxQuantity) {
						this.quantityField.setError(String.format(this.resources.getString(R.string.msgOverpRoofHintStopSale), new Object[] {
								Double.valueOf(this.maxQuantity)}));
						valid = 0;
					}
				}
				else {
					this.priceField.setError(this.resources.getString(R.string.errorNumber));
					valid = 0;
				}
			}
			else {
				this.quantityField.setError(this.resources.getString(R.string.errorEmpty));
				valid = 0;
			}

			if(valid != 0 && this.listener != null) {
				// The listener gets the raw field strings, not parsed doubles. Without a listener,
				// a valid Save keeps the dialog open.
				this.listener.onScaleConfirmed(quantity, price);
				this.dismiss();
			}
		}
		else if(view == this.cancelButton) {
			this.dismiss();
		}

	}

	public final void afterTextChanged(Editable editable) {
		String quantity = this.quantityField.getText().toString();
		String price = this.priceField.getText().toString();
		// The total is shown only when neither field is blank or "." and the quantity is not "0".
		// For example, quantity "1.5" and price "4" give 6.0, formatted with the company's
		// currency settings.
		if(!(TextUtils.isEmpty(quantity)) && !(quantity.equals("0")) && !(quantity.equals(".")) && !(TextUtils.isEmpty(price)) && !(price.equals("."))) {
			double quantityValue = Double.valueOf(quantity).doubleValue();
			double priceValue = Double.valueOf(price).doubleValue();
			this.totalLabel.setText(NumberFormatUtil.formatNumberWithLabel(this.currencyPosition, this.decimalPlace, priceValue * quantityValue, this.currencySign));
		}
		else {
			this.totalLabel.setText("0");
		}
	}

	public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence text, int start, int before, int count) {
	}
}
