/*
 * Dialog that edits an order item's quantity with plus and minus buttons and a text field. It
 * writes the parsed quantity back into the item and hands that same item to the
 * OnItemConfirmListener. A null item is replaced by a new OrderItem, so the title and quantity
 * calls have an object to read.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.util.DoubleParser;
import com.dormevo.wnopos.util.EditTextCounter;
import com.dormevo.wnopos.util.NumberFormatUtil;

public final class OrderItemQtyDialog extends BaseDialog implements View.OnClickListener {
	private ImageView addButton;
	private Context context;
	private Button confirmButton, cancelButton;
	private EditText quantityField;
	private ImageView subtractButton;
	private OnItemConfirmListener listener;
	private OrderItem item;

	public OrderItemQtyDialog(Context context, OrderItem item) {
		super(context, R.layout.dialog_edit_orderitem);
		this.context = context;
		this.item = item;
		if (this.item == null) {
			this.item = new OrderItem();
		}
		this.setTitle(this.item.getItemName());

		this.addButton = this.findViewById(R.id.addNumber);
		this.addButton.setOnClickListener(this);
		this.subtractButton = this.findViewById(R.id.subtractNumber);
		this.subtractButton.setOnClickListener(this);
		this.confirmButton = this.findViewById(R.id.btnConfirm);
		this.confirmButton.setOnClickListener(this);
		this.cancelButton = this.findViewById(R.id.btnCancel);
		this.cancelButton.setOnClickListener(this);
		this.quantityField = this.findViewById(R.id.valQuantity);
		// A zero quantity leaves the field empty instead of showing a formatted zero; other values
		// are formatted by NumberUtil.formatNumber with 2.
		if (this.item.getQty() != 0.0D) {
			this.quantityField.setText("" + NumberUtil.formatNumber(this.item.getQty(), 2));
		}

	}

	public final void onClick(View view) {
		int valid = 1;
		if(view == this.addButton) {
			EditTextCounter.increment(quantityField, 2);
		}
		else if(view == this.subtractButton) {
			EditTextCounter.decrement(quantityField, 2);
		}
		else if(view == this.confirmButton) {
			String quantity = this.quantityField.getText().toString();
			if(NumberFormatUtil.toDouble(quantity) == 0.0) {
				this.quantityField.setError(this.resources.getString(R.string.errorEmpty));
				this.quantityField.requestFocus();
				valid = 0;
			}
			else {
				this.quantityField.setError(null);
			}

			if(valid != 0) {
				// Without a listener the item is not updated, but a valid confirm still closes the
				// dialog.
				if(this.listener != null) {
					// The item is changed in place before the callback, so the caller sees the new
					// quantity on the object it passed in, or on the fresh one made for null.
					this.item.setQty(DoubleParser.parseDouble(this.quantityField.getText().toString()));
					this.listener.onItemConfirmed(this.item);
				}

				this.dismiss();
			}
		}
		else if(view == this.cancelButton) {
			this.dismiss();
		}

	}

	public final void setOnConfirmListener(OnItemConfirmListener listener) {
		this.listener = listener;
	}
}
