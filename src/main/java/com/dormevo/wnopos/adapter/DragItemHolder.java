/*
 * Caches one list row's name, price and image views, plus the adapter that created it.
 */
package com.dormevo.wnopos.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class DragItemHolder {

	public TextView nameView;
	public TextView priceView;
	ImageView imageView;
	final DragListAdapter owner;

	public DragItemHolder(DragListAdapter dragListAdapter) {
		owner = dragListAdapter;
	}

}
