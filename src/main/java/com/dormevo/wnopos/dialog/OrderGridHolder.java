/*
 * Caches the two text views of one order grid row for reuse by OrderGridAdapter.
 */
package com.dormevo.wnopos.dialog;

import android.widget.TextView;

final class OrderGridHolder {
	private final OrderGridAdapter adapter;

	TextView nameView;
	TextView numberView;

	OrderGridHolder(OrderGridAdapter adapter) {
		this.adapter = adapter;
	}
}
