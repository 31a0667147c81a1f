package com.dormevo.wnopos.fragment;

import android.view.View;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Item;
import com.mobeta.android.dslv.DragSortListView;

/**
 * Drop listener for the item list that keeps the adapter order and the highlighted row in step
 * after a drag.
 */
final class ItemDragListener implements DragSortListView.DropListener {
	final ItemMgrFragment fragment;

	ItemDragListener(ItemMgrFragment fragment) {
		super();
		this.fragment = fragment;
	}

	// Moves the item and keeps the selection highlight on the selected item
	@Override
	public final void drop(int i, int j) {
		int k = fragment.itemAdapter.getSelectedPosition();
		// Dropping an item where it was picked up changes nothing.
		if(i != j) {
			Item item = (Item)fragment.itemAdapter.getItem(i);
			fragment.itemAdapter.removeItem(i);
			fragment.itemAdapter.addItem(item, j);
			fragment.itemAdapter.reload();
			if(k == i) {
				setRowBackground(k, 0);
				setRowBackground(j, R.color.item_pressed);
				fragment.itemAdapter.setSelectedPosition(j);
			} else
			if(k > i && k <= j) {
				setRowBackground(k, 0);
				setRowBackground(k - 1, R.color.item_pressed);
				fragment.itemAdapter.setSelectedPosition(k - 1);
			} else
			if(k < i && k >= j) {
				setRowBackground(k, 0);
				setRowBackground(k + 1, R.color.item_pressed);
				fragment.itemAdapter.setSelectedPosition(k + 1);
			}
		}
	}

	// Sets the background of the row for an adapter position if that row is on screen; 0 clears it
	private void setRowBackground(int position, int resId) {
		View row = fragment.itemListView.getChildAt(position + fragment.itemListView.getHeaderViewsCount()
				- fragment.itemListView.getFirstVisiblePosition());
		if(row != null) {
			row.setBackgroundResource(resId);
		}
	}
}
