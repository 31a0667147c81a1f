/*
 * List adapter for modifier groups that can be reordered by drag. bindView sets each row's name
 * through the DragItemHolder tag on the row view. reload turns the current item order into
 * sequence numbers and asks the fragment to save them.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.view.View;

import com.dormevo.wnopos.adapter.DragItemHolder;
import com.dormevo.wnopos.adapter.DraggableListAdapter;
import com.dormevo.wnopos.bean.ModifierGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ModifierGroupAdapter extends DraggableListAdapter {

	final ModifierGroupFragment owner;

	ModifierGroupAdapter(ModifierGroupFragment owner, Context context,
			List items) {
		super(context, items);
		this.owner = owner;
	}

	@Override
	public void bindView(Object item, View view) {
		ModifierGroup t = (ModifierGroup) item;

		// Expects the row's tag to be a DragItemHolder already; this method does not create one.
		DragItemHolder holder = (DragItemHolder) view.getTag();
		holder.nameView.setText(t.getName());
	}

	@Override
	public void reload() {
		// Sequences count down from the list size, so the top row gets the largest value. With
		// items A, B and C the result is A=3, B=2, C=1.
		int len = items.size();
		int sequenceTemp = len;
		Map<String, Integer> sMap = new HashMap<String, Integer>();
		for (int i = 0; i < items.size(); i++) {

			// Keys are group ids as strings; if two items share an id, the later one's sequence
			// replaces the earlier one in the map.
			sMap.put(((ModifierGroup) items.get(i)).getId() + "", sequenceTemp);
			((ModifierGroup) items.get(i)).setSequence(sequenceTemp);
			sequenceTemp--;
		}
		// The save runs even for an empty list, in which case an empty map is sent.
		owner.saveSequence(sMap);
	}
}
