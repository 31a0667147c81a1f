/*
 * Fills the seven cells of a check item row: name, unit, unit price, recorded quantity, counted
 * stock quantity, their difference and that difference priced.
 */
package com.dormevo.wnopos.fragment;

import android.widget.TextView;

import com.dormevo.wnopos.adapter.RowBinder;
import com.dormevo.wnopos.bean.InventoryOperationItem;

import java.util.List;

final class InventoryOperationItemRowBinder implements RowBinder {
	final InventoryAdjustFragment2 owner;
	
	InventoryOperationItemRowBinder(InventoryAdjustFragment2 fragment) {
		owner = fragment;
	}

	@Override
	public final void bindRow(Object o, List holders) {
		InventoryOperationItem item = (InventoryOperationItem) o;
		((TextView) holders.get(0)).setText(item.getItemName());
		((TextView) holders.get(1)).setText(item.getUnit());
		((TextView) holders.get(2)).setText(owner.activity.formatAmount(item.getUnitPrice()));
		((TextView) holders.get(3)).setText(owner.activity.formatPrice(Double.valueOf(item.getQty())));
		((TextView) holders.get(4)).setText(owner.activity.formatPrice(Double.valueOf(item.getStockQty())));
		// The difference is stock minus recorded quantity; for example, qty 10, stock 8 and price
		// 3 give -2 and -6. Quantities use formatPrice and money uses formatAmount.
		double qtyDifference = item.getStockQty() - item.getQty();
		((TextView) holders.get(5)).setText(owner.activity.formatPrice(Double.valueOf(qtyDifference)));
		((TextView) holders.get(6)).setText(owner.activity.formatAmount(qtyDifference * item.getUnitPrice()));
	}
}
