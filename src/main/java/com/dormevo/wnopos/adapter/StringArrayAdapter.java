/*
 * Shows a fixed String array, one entry per row in the list_item_white layout, and reuses rows
 * through the holder tag. The array is held by reference, not copied, and item ids are positions.
 */
package com.dormevo.wnopos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevo.wnopos.R;

public final class StringArrayAdapter extends BaseAdapter {

	private String[] items;
	private LayoutInflater inflater;

	public StringArrayAdapter(Context context, String[] items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		// An empty array shows no rows; a null array makes this throw NullPointerException.
		return this.items.length;
	}

	@Override
	public Object getItem(int position) {
		return this.items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StringArrayViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_white, null);
			holder = new StringArrayViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);

		} else {
			holder = (StringArrayViewHolder) convertView.getTag();
		}
		// Reads the array directly instead of through getItem, so no cast from Object is needed.
		holder.nameView.setText(items[position]);
		return convertView;
	}
}
