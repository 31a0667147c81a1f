/*
 * Fills one row of the transfer item table from a line: name, unit, quantity, unit price and
 * amount, with the two money values formatted by the activity.
 */
package com.dormevo.wnopos.fragment;

import android.widget.TextView;

import com.dormevo.wnopos.adapter.RowBinder;
import com.dormevo.wnopos.bean.InventoryOperationItem;

import java.util.List;

final class TransferItemRowBinder implements RowBinder<InventoryOperationItem> {
	final InventoryTransferItemFragment fragment;
	
	TransferItemRowBinder(final InventoryTransferItemFragment f) {
		super();
		fragment = f;
	}

	@Override
	public final void bindRow(final InventoryOperationItem item, final List<TextView> textViewList) {
		// The list must hold at least five views, or an IndexOutOfBoundsException is thrown.
		textViewList.get(0).setText(item.getItemName());
		textViewList.get(1).setText(item.getUnit());
		// Appending an empty string turns the quantity into text for setText.
		textViewList.get(2).setText(item.getQty() + "");
		textViewList.get(3).setText(fragment.activity.formatAmount(item.getUnitPrice()));
		textViewList.get(4).setText(fragment.activity.formatAmount(item.getAmount()));
	}
}
