/*
 * Holds the views of one order-item row. OrderItemAdapter fills the fields after construction and
 * stores the holder as the row's tag, so recycled rows skip the view lookups.
 */
package com.dormevo.wnopos.dialog;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class OrderItemViewHolder {

	/**
	 * item view.
	 */
	TextView nameText;
	TextView priceText;
	TextView qtyText;
	TextView amountText;
	ImageView increaseIcon;
	ImageView decreaseIcon;
	LinearLayout increaseButton;
	LinearLayout decreaseButton;
	final OrderItemAdapter adapter;

	/**
	 * constructor.
	 *
	 * @param adapter1 adapter
	 */
	OrderItemViewHolder(OrderItemAdapter adapter1) {
		super();
		adapter = adapter1;
	}

}
