/*
 * Moves a dragged category from its old list position to its new one in the activity's adapter,
 * then calls reload so the sequence numbers follow the new order.
 */
package com.dormevo.wnopos;

import com.dormevo.wnopos.bean.Category;

final class CategoryDragListener implements com.mobeta.android.dslv.DragSortListView.DropListener {

	final MgrCategoryActivity activity;

	CategoryDragListener(MgrCategoryActivity categoryActivity) {
		activity = categoryActivity;
	}

	@Override
	public final void drop(int from, int to) {
		if (from == to) {
			return;
		}
		Category item = (Category) activity.adapter.getItem(from);
		activity.adapter.removeItem(from);
		activity.adapter.addItem(item, to);
		activity.adapter.reload();
	}
}
