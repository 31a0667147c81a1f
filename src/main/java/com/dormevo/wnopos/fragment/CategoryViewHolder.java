/*
 * Caches a category row's name view and button layout so the adapter can restyle a recycled row
 * without looking the views up again.
 */
package com.dormevo.wnopos.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

final class CategoryViewHolder {
	
	LinearLayout buttonLayout;
	TextView nameView;
	final CategoryListAdapter adapter;
	
	private CategoryViewHolder(CategoryListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	CategoryViewHolder(CategoryListAdapter adapter, byte ignored) {
		this(adapter);
	}
}
