/*
 * Handles a tap on a row's increase control by adding one unit to the item. It redraws only that
 * row's quantity and amount, and adds the unit price to the order subtotal shown by the dialog.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;

import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.util.NumberFormatUtil;

final class IncreaseClickListener implements android.view.View.OnClickListener {

	final OrderItemAdapter adapter;
	final OrderItem item;
	final OrderItemViewHolder holder;

	/**
	 * constructor.
	 *
	 * @param adapter1 adapter
	 * @param orderItem orderItem
	 * @param viewHolder viewHolder
	 */
	IncreaseClickListener(OrderItemAdapter adapter1, OrderItem orderItem, OrderItemViewHolder viewHolder) {
		this.adapter = adapter1;
		this.item = orderItem;
		this.holder = viewHolder;
	}

	@Override
	public void onClick(View v) {
		item.setQty(item.getQty() + 1);
		holder.qtyText.setText(item.getQty() + "");
		// The line amount is quantity times unit price; for example, price 4 going from quantity 1
		// to 2 shows 8 and raises the subtotal by 4.
		double totalPrice = item.getQty() * item.getItemPrice();
		holder.amountText.setText(NumberFormatUtil.formatNumberWithLabel(adapter.dialog.currencyPosition,
				adapter.dialog.decimalPlace, totalPrice, adapter.dialog.currencySign));
		adapter.dialog.order.setSubTotal(adapter.dialog.order.getSubTotal() + item.getItemPrice());
		adapter.dialog.subTotalText.setText(NumberFormatUtil.formatNumberWithLabel(
				adapter.dialog.currencyPosition, adapter.dialog.decimalPlace, adapter.dialog.order.getSubTotal(),
				adapter.dialog.currencySign));
	}

}
