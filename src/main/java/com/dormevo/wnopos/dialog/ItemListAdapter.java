/*
 * Adapts a list of items to rows of the barcode search popup. Each row shows the item's barCode1,
 * or its name when showName is set, and the divider is hidden under the last row.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Item;

import java.util.List;

final class ItemListAdapter extends BaseAdapter {
    List<Item> items;
    boolean showName;
    final StockSearchDialog owner;

    public ItemListAdapter(StockSearchDialog owner, List items) {
        this.owner = owner;
        // The list is kept by reference, so changes the owner makes to it appear after
        // notifyDataSetChanged.
        this.items = items;
        this.showName = false;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are positions, so they do not stay with an item when the list is refilled.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // Recycled rows reuse the holder stored in their tag, which skips inflation and view
        // lookups.
        if(convertView == null){
            convertView = owner.inflater.inflate(R.layout.fragment_restail_item_popup_listview, null);
            holder = new ItemViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvListItem);
            holder.dividerView = convertView.findViewById(R.id.dividerLine);
            convertView.setTag(holder);
        } else{
            holder =(ItemViewHolder) convertView.getTag();
        }
        if (showName) {
            holder.nameView.setText(items.get(position).getName());
        } else {
            holder.nameView.setText(items.get(position).getBarCode1());
        }
        // With three rows, for example, only position 2 hides its divider. Visibility is set both
        // ways because a recycled row may carry the old state.
        if (position == items.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
