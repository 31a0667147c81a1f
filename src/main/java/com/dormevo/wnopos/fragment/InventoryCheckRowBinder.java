/*
 * Fills the seven cells of a check row: number, check date-time, category, location, amount,
 * creator and remark.
 */
package com.dormevo.wnopos.fragment;

import android.widget.TextView;

import com.dormevo.wnopos.adapter.RowBinder;
import com.dormevo.wnopos.bean.InventoryCheck;
import com.dormevo.wnopos.util.DateUtil;

import java.util.List;

final class InventoryCheckRowBinder implements RowBinder {
	final InventoryCheckListFragment owner;

	InventoryCheckRowBinder(InventoryCheckListFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void bindRow(Object rowObject, List viewHolders) {
		InventoryCheck i = (InventoryCheck) rowObject;
		((TextView) viewHolders.get(0)).setText(i.getNumber());
		// Uses the owner's dateFormat and timeFormat, read from preferences in onCreate, so every
		// row shares one style.
		String time = DateUtil.formatDateTime(i.getCheckDate(),
				owner.dateFormat, owner.timeFormat);
		((TextView) viewHolders.get(1)).setText(time);
		((TextView) viewHolders.get(2)).setText(i.getCategory());
		((TextView) viewHolders.get(3)).setText(i.getLocation());
		((TextView) viewHolders.get(4)).setText(owner.activity.formatAmount(i.getAmount()));
		((TextView) viewHolders.get(5)).setText(i.getCreator());
		((TextView) viewHolders.get(6)).setText(i.getRemark());
	}
}
