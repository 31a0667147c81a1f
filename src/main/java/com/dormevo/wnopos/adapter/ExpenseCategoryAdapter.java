/*
 * Feeds a list of expense categories to a ListView, one text row per category showing its name.
 * The first bind of a row inflates it, caches its name TextView in an ExpenseCategoryHolder and
 * stores that holder as the view's tag; later binds of the recycled row read the holder back.
 */
package com.dormevo.wnopos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.ExpenseCategory;

import java.util.List;

/**
 * ExpenseCategoryAdapter.java purpose is to showing category in the list view.
 */
public final class ExpenseCategoryAdapter extends BaseAdapter {
	/**
	 * The caller's list is held by reference, so the row count and contents reflect that list at
	 * each call, and it must not be null.
	 */
	private List<ExpenseCategory> categories;
	private LayoutInflater inflater;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            the context used to inflate the rows
	 * @param categories
	 *            the categories to show
	 */
	public ExpenseCategoryAdapter(Context context, List<ExpenseCategory> categories) {
		this.categories = categories;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so an id moves with its row when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExpenseCategoryHolder holder;
		// With no recycled view the row is built and its holder cached; with one, the tag saves
		// another findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_text,null);
			holder = new ExpenseCategoryHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ExpenseCategoryHolder) convertView.getTag();
		}
		ExpenseCategory category = (ExpenseCategory) getItem(position);
		holder.nameView.setText(category.getName());
		return convertView;
	}

}
