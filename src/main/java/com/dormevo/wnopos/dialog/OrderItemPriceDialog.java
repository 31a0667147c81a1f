/*
 * Dialog that edits one order item's price. It shows the item name as the title and the current
 * price in a filtered text field. On Save it passes the parsed value to the registered
 * OnPriceConfirmListener and closes; Cancel closes without reporting.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.util.DecimalInputFilter;
import com.dormevo.wnopos.util.DoubleParser;

public final class OrderItemPriceDialog extends TitledDialog implements View.OnClickListener {
	private OnPriceConfirmListener listener;
	private double price;
	private EditText priceField;
	private Button saveButton, cancelButton;

	public OrderItemPriceDialog(Context context, OrderItem item, int decimalPlace) {
		super(context, R.layout.dialog_edit_orderitem_price);
		this.setTitle(item.getItemName());
		this.price = item.getItemPrice();
		this.saveButton = this.findViewById(R.id.btnSave);
		this.saveButton.setOnClickListener(this);
		this.cancelButton = this.findViewById(R.id.btnCancel);
		this.cancelButton.setOnClickListener(this);
		this.priceField = this.findViewById(R.id.valPrice);
		// The price appears as Java's default double text; for example, 12.5 shows as "12.5" and 3
		// shows as "3.0".
		this.priceField.setText("" + this.price);
		InputFilter[] filters = new InputFilter[2];
		filters[0] = new InputFilter.LengthFilter(13);
		filters[1] = new DecimalInputFilter(decimalPlace);
		this.priceField.setFilters(filters);
		this.priceField.setOnFocusChangeListener(new PriceFocusListener(this));
	}

	public final void onClick(View view) {
		int valid = 1;
		if(view == this.saveButton) {
			// Only a blank field is rejected here; any other text goes straight to DoubleParser.
			if(this.priceField.getText().toString().equals("")) {
				this.priceField.setError(this.resources.getString(R.string.errorEmpty));
				this.priceField.requestFocus();
				valid = 0;
			}
			else {
				this.priceField.setError(null);
			}

			// With no listener set, a valid Save leaves the dialog open, because dismiss is called
			// only after the price is reported.
			if(valid != 0 && this.listener != null) {
				this.listener.onPriceConfirmed(DoubleParser.parseDouble(this.priceField.getText().toString()));
				this.dismiss();
			}
		}
		else if(view == this.cancelButton) {
			this.dismiss();
		}

	}

	public final void setOnPriceListener(OnPriceConfirmListener listener) {
		this.listener = listener;
	}
}
