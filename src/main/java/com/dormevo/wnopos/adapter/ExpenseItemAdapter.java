/*
 * Shows expense items in a ListView, one text row per item holding its name. It keeps the caller's
 * list and recycles rows. A new row gets an ExpenseItemHolder set as its tag, so rebinding a
 * reused row only updates the cached TextView.
 */
package com.dormevo.wnopos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.ExpenseItem;

import java.util.List;

/**
 * ExpenseItemAdapter.java purpose is showing item in the list view.
 */
public final class ExpenseItemAdapter extends BaseAdapter {
	/**
	 * Read on every getCount and getItem call, so it must not be null.
	 */
	private List<ExpenseItem> items;
	private LayoutInflater inflater;
	/**
	 * Constructor.
	 * 
	 * @param context
	 *            the context used to inflate the rows
	 * @param items
	 *            the items to show
	 */
	public ExpenseItemAdapter(Context context, List<ExpenseItem> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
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
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExpenseItemHolder holder;
		// The holder is created only with a freshly inflated row; a recycled row must already
		// carry an ExpenseItemHolder tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_text,null);
			holder = new ExpenseItemHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ExpenseItemHolder) convertView.getTag();
		}
		ExpenseItem item = (ExpenseItem) getItem(position);
		// Runs for new and recycled rows alike, so a reused row never keeps the previous item's
		// name.
		holder.nameView.setText(item.getName());
		return convertView;
	}

}
