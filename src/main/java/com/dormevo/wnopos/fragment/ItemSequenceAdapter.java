/*
 * A drag-sortable list adapter over the fragment's items. It shows each item's name and formatted
 * price, and on reload it renumbers the items and saves their order.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.view.View;

import com.dormevo.wnopos.adapter.DragItemHolder;
import com.dormevo.wnopos.adapter.DragListAdapter;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ItemSequenceAdapter extends DragListAdapter {
	
	final ItemMgrFragment fragment;
	
	ItemSequenceAdapter(ItemMgrFragment fragment, Context context, List list) {
		super(context, list);
		this.fragment = fragment;
	}

	@Override
	public final void bindView(Object obj, View view) {
		Item item = (Item)obj;
		DragItemHolder viewholder = (DragItemHolder)view.getTag();
		viewholder.nameView.setText(item.getName());
		// The currency position, decimal places and currency sign come from fields of
		// DragListAdapter.
		String str = NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlace, item.getPrice(), currencySign);
		viewholder.priceView.setText(str);
	}

	// Numbers the items from the top down and stores the new order
	@Override
	public final void reload() {
		int i = fragment.items.size();
		Map map = new HashMap();
		int j = 0;
		do
		{
			if(j >= fragment.items.size())
			{
				// All items are renumbered before the map is saved in a single call, even when the
				// order did not change.
				fragment.saveItemOrder(map);
				return;
			}
			StringBuilder stringbuilder = (new StringBuilder()).append("");
			long l = ((Item)fragment.items.get(j)).getId();
			String s = stringbuilder.append(l).toString();
			// The sequence counts down from the list size, so with three items the top one gets 3
			// and the bottom one gets 1. Map keys are item ids as strings.
			Integer integer = Integer.valueOf(i - j);
			map.put(s, integer);
			((Item)fragment.items.get(j)).setSequence(i - j);
			j++;
		} while(true);
	}
}
