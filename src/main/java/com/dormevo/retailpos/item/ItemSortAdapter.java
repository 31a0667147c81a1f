/*
 * Drag-sortable adapter for the item list that shows each item's name and formatted price. After a
 * reorder it renumbers the fragment's items and saves the new sequences.
 */
package com.dormevo.retailpos.item;

import android.content.Context;
import android.view.View;

import com.dormevo.wnopos.adapter.DragItemHolder;
import com.dormevo.wnopos.adapter.DragListAdapter;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ItemSortAdapter extends DragListAdapter {
    final MgrItemFragment fragment;

    ItemSortAdapter(MgrItemFragment fragment, Context context, List<Item> items) {
        super(context, items);
        this.fragment = fragment;
    }

    @Override
    public void bindView(Object obj, View view) {
        Item item = (Item) obj;
        DragItemHolder viewHolder = (DragItemHolder) view.getTag();
        viewHolder.nameView.setText(item.getName());
        // currencyPosition, decimalPlace and currencySign are inherited from DragListAdapter.
        String currency = NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlace,
                item.getPrice(), currencySign);
        viewHolder.priceView.setText(currency);
    }

    @Override
    public void reload() {
        // Sequences count down from the list size: with three items the first gets 3, the second 2
        // and the last 1. Each item id, as a string key, maps to its new number, and the whole map
        // is saved in one call.
        int count = fragment.items.size();
        Map<String, Integer> map = new HashMap<String, Integer>();
        for (int i = 0; i < fragment.items.size(); i++) {
            map.put("" + fragment.items.get(i).getId(), (count - i));
            fragment.items.get(i).setSequence(count - i);
        }
        // Save the new sequence
        fragment.saveSequence(map);
    }
}
