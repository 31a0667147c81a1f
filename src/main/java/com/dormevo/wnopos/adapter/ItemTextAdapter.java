/*
 * Shows a list of Item objects as single text rows holding each item's name. The list is not given
 * to the constructor; setItems must be called before the adapter is attached or asked for its
 * count, because getCount reads the list directly.
 */
package com.dormevo.wnopos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Item;

import java.util.List;

public final class ItemTextAdapter extends BaseAdapter {

	private List<Item> items;
	private LayoutInflater inflater;

	public ItemTextAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Only swaps the reference and notifies nobody, so a list already on screen needs
	 * notifyDataSetChanged to redraw.
	 */
	public void setItems(List<Item> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ItemTextHolder holder;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.list_item_text, null);
			holder = new ItemTextHolder();
			holder.nameView = (TextView) vi.findViewById(R.id.name);
			vi.setTag(holder);
		} else {
			holder = (ItemTextHolder) vi.getTag();
		}

		// Setting all values in listview
		Item item = items.get(position);
		holder.nameView.setText(item.getName());
		return vi;
	}

}
