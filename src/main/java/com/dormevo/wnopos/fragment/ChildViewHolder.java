/*
 * Caches the name, quantity, unit and click views of one recipe row, so RecipeExpandableAdapter
 * can rebind a recycled row without looking them up again.
 */
package com.dormevo.wnopos.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ChildViewHolder {

    TextView nameView;
    TextView quantityView;
    TextView unitView;
    LinearLayout clickLayout;
	final RecipeExpandableAdapter adapter;

	ChildViewHolder(RecipeExpandableAdapter adapter) {
		this.adapter = adapter;
	}
 
}
