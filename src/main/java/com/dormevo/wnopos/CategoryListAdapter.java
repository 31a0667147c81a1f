/*
 * Draggable list adapter for categories. It puts each category's name into the row's
 * DragItemHolder, and on reload it renumbers every category by position and passes the new numbers
 * to the activity to store.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.view.View;

import com.dormevo.wnopos.adapter.DragItemHolder;
import com.dormevo.wnopos.adapter.DraggableListAdapter;
import com.dormevo.wnopos.bean.Category;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CategoryListAdapter extends DraggableListAdapter {
	final MgrCategoryActivity activity;

	CategoryListAdapter(MgrCategoryActivity mgrCategoryActivity,
			Context context, List<Category> list) {
		super(context, list);
		activity = mgrCategoryActivity;
	}

	@Override
	public final void bindView(Object obj, View v) {
		Category category = (Category) obj;
		((DragItemHolder) v.getTag()).nameView.setText(category.getName());
	}

	@Override
	public final void reload() {
		// the first item gets the highest sequence
		int p = items.size();
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < items.size(); i++) {
			Category item = (Category) items.get(i);
			// With three items, positions 0, 1 and 2 get sequences 3, 2 and 1. The map key is the
			// category id as a string, and the value is its sequence.
			map.put(new StringBuilder().append(item.getId()).toString(), (p - i));
			item.setSequence(p - i);
		}
		activity.updateSequence(map);
	}
}
