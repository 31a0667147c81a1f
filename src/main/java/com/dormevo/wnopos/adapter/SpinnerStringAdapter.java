/*
 * Shows a string array in a spinner, for both the closed view and the drop-down list, using the
 * tvItem label of the spinner item layout. The count and the labels come from the array held here,
 * not from the ArrayAdapter's own storage.
 */
package com.dormevo.wnopos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dormevo.wnopos.R;

/**
 * adapter for spinner.
 */
public final class SpinnerStringAdapter extends ArrayAdapter<Object> {
	private final Context context;
	private final String[] values;
	private final LayoutInflater inflater;

	public SpinnerStringAdapter(Context context, String[] values) {
		super(context, R.id.tvItem, values);
		this.context = context;
		this.values = values;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return values.length;
	}

	@Override
	public Object getItem(int position) {
		// No item object is ever returned, so a selection has to be mapped back to its value by
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		SpinnerItemHolder holder;
		View row = convertView;
		// Drop-down rows are recycled, with the label found again through the holder tag.
		if (row == null) {
			holder = new SpinnerItemHolder();
			row = inflater.inflate(R.layout.spinner_item, null);
			holder.labelView = (TextView) row.findViewById(R.id.tvItem);
			row.setTag(holder);
		} else {
			holder = (SpinnerItemHolder) row.getTag();
		}
		holder.labelView.setText(values[position]);

		return row;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The closed spinner view is inflated anew on every call and never reuses convertView.
		SpinnerItemHolder holder = new SpinnerItemHolder();
		View row = inflater.inflate(R.layout.spinner_item, null);
		holder.labelView = (TextView) row.findViewById(R.id.tvItem);
		row.setTag(holder);
		holder.labelView.setText(values[position]);
		return row;
	}
}
