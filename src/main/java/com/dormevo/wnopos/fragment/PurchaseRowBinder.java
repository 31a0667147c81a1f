/*
 * Fills one row of the purchase table with the purchase number, the purchase date and time
 * formatted with the owner's date and time patterns, the vendor, the creator and the remark, in
 * the first five views of rowViews.
 */
package com.dormevo.wnopos.fragment;

import android.widget.TextView;

import com.dormevo.wnopos.adapter.RowBinder;
import com.dormevo.wnopos.bean.InventoryPurchase;
import com.dormevo.wnopos.util.DateUtil;

import java.util.List;

final class PurchaseRowBinder implements RowBinder {

	final InventoryPurchaseFragment owner;

	PurchaseRowBinder(InventoryPurchaseFragment ownerFragment) {
		this.owner = ownerFragment;
	}

	@Override
	public void bindRow(Object data, List rowViews) {
		// rowViews must hold at least five TextViews.
		InventoryPurchase item = (InventoryPurchase) data;
		((TextView) rowViews.get(0)).setText(item.getPurchaseNumber());
		((TextView) rowViews.get(1)).setText(
				DateUtil.formatDateTime(item.getPurchaseDate(),
						owner.dateFormat, owner.timeFormat));
		((TextView) rowViews.get(2)).setText(item.getVendorName());
		((TextView) rowViews.get(3)).setText(item.getCreator());
		((TextView) rowViews.get(4)).setText(item.getRemark());

	}

}
