/*
 * Caches the name label, add button and toggle area of one item row; it is stored as the row
 * view's tag for reuse.
 */
package com.dormevo.wnopos.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

final class GroupViewHolder {
    TextView nameView;
    LinearLayout addButton;
    LinearLayout clickLayout;
	final RecipeExpandableAdapter adapter;

	GroupViewHolder(RecipeExpandableAdapter adapter) {
		this.adapter = adapter;
	}
}
