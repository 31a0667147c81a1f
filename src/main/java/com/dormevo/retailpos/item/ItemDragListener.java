/*
 * Handles a drag and drop in the item list. It moves the item inside the adapter and lets the
 * adapter renumber and save the sequences. It then moves the selection highlight so that it stays
 * on the same item.
 */
package com.dormevo.retailpos.item;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Item;
import com.mobeta.android.dslv.DragSortListView;

import android.view.View;

final class ItemDragListener implements DragSortListView.DropListener {
    final MgrItemFragment fragment;

    ItemDragListener(MgrItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void drop(int from, int to) {
        // Read before the move, because the selected position refers to the old order.
        int selectedItem = fragment.itemAdapter.getSelectedPosition();
        if (from != to) {

            Item item = (Item) fragment.itemAdapter.getItem(from);
            fragment.itemAdapter.removeItem(from);
            fragment.itemAdapter.addItem(item, to);
            fragment.itemAdapter.reload();

            // If the selected row itself was dragged, the highlight follows it to the drop
            // position.
            if (selectedItem == from) {
                setRowHighlight(selectedItem, false);
                setRowHighlight(to, true);
                fragment.itemAdapter.setSelectedPosition(to);
            } else if (selectedItem > from && selectedItem <= to) {
                setRowHighlight(selectedItem, false);
                setRowHighlight(selectedItem - 1, true);
                fragment.itemAdapter.setSelectedPosition(selectedItem - 1);
            } else if (selectedItem < from && selectedItem >= to) {
                setRowHighlight(selectedItem, false);
                setRowHighlight(selectedItem + 1, true);
                fragment.itemAdapter.setSelectedPosition(selectedItem + 1);
            }
        }
    }

    private void setRowHighlight(int position, boolean highlighted) {
        // Converts the adapter position into an index among the visible child rows, allowing for
        // header views; a row scrolled off screen gives null and is skipped.
        View row = fragment.itemListView.getChildAt(position
                + fragment.itemListView.getHeaderViewsCount()
                - fragment.itemListView.getFirstVisiblePosition());
        if (row == null) {
            return;
        }
        if (highlighted) {
            row.setBackgroundResource(R.color.item_pressed);
        } else {
            row.setBackgroundDrawable(null);
        }
    }
}
