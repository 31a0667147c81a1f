/*
 * Handles a tap on a row's decrease control. One unit comes off the item and its unit price comes
 * off the order subtotal shown by the dialog.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;

import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.util.NumberFormatUtil;

final class DecreaseClickListener implements android.view.View.OnClickListener {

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
	DecreaseClickListener(OrderItemAdapter adapter1, OrderItem orderItem, OrderItemViewHolder viewHolder) {
		this.adapter = adapter1;
		this.item = orderItem;
		this.holder = viewHolder;
	}

	@Override
	public void onClick(View v) {
		// At quantity 1 the item is removed from the dialog's list and the list is redrawn,
		// instead of the row showing quantity 0.
		if (item.getQty() == 1) {
			adapter.dialog.orderItems.remove(item);
			adapter.dialog.adapter.notifyDataSetChanged();
		} else {
			item.setQty(item.getQty() - 1);
			holder.qtyText.setText(item.getQty() + "");
			// For example, price 2.50 at quantity 3 becomes quantity 2 showing 5.00, and the
			// subtotal falls by 2.50.
			double totalPrice = item.getQty() * item.getItemPrice();
			holder.amountText.setText(NumberFormatUtil.formatNumberWithLabel(
					adapter.dialog.currencyPosition, adapter.dialog.decimalPlace, totalPrice,
					adapter.dialog.currencySign));
		}
		adapter.dialog.order.setSubTotal(adapter.dialog.order.getSubTotal()
				- item.getItemPrice());
		adapter.dialog.subTotalText.setText(NumberFormatUtil.formatNumberWithLabel(
				adapter.dialog.currencyPosition, adapter.dialog.decimalPlace,
				adapter.dialog.order.getSubTotal(), adapter.dialog.currencySign));
	}

}
