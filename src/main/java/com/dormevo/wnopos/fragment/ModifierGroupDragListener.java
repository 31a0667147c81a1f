/*
 * Handles a drag-and-drop in the modifier group list. It moves the item in the adapter, saves the
 * new order and keeps the highlighted selection on the same group.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.ModifierGroup;
import com.mobeta.android.dslv.DragSortListView;

final class ModifierGroupDragListener implements DragSortListView.DropListener {
	final ModifierGroupFragment owner;
	
	ModifierGroupDragListener(ModifierGroupFragment f) {
		owner = f;
	}
	
	@Override
	public void drop(int from, int to) {
		// The selection is read before the move because the move shifts positions.
		int selectedPosition = owner.adapter.getSelectedPosition();
		// A drop in the same place changes nothing, so no reorder or save happens.
		if (from != to) {
			ModifierGroup item = (ModifierGroup) owner.adapter.getItem(from);
			owner.adapter.removeItem(from);
			owner.adapter.addItem(item, to);

			// reload the ordering
			owner.adapter.reload();
			// The dropped row carries the selection to its new position, for example from 2 to 5.
			if (selectedPosition == from) {
				setRowBackground(selectedPosition, 0);
				setRowBackground(to, R.color.item_pressed);
				owner.adapter.setSelectedPosition(to);
			} else if (selectedPosition > from && selectedPosition <= to) {
				setRowBackground(selectedPosition, 0);
				setRowBackground(selectedPosition - 1, R.color.item_pressed);
				owner.adapter.setSelectedPosition(selectedPosition - 1);
			} else if (selectedPosition < from && selectedPosition >= to) {
				setRowBackground(selectedPosition, 0);
				setRowBackground(selectedPosition + 1, R.color.item_pressed);
				owner.adapter.setSelectedPosition(selectedPosition + 1);
			}

		}

	}

	// Sets the background of the row for an adapter position if that row is on screen; 0 clears it
	private void setRowBackground(int position, int resId) {
		// Converts an adapter position to a child index by adding the header count and subtracting
		// the first visible position. Rows that are off screen give null and are skipped.
		View row = owner.listView.getChildAt(position + owner.listView.getHeaderViewsCount()
				- owner.listView.getFirstVisiblePosition());
		if (row != null) {
			row.setBackgroundResource(resId);
		}
	}
}
