/*
 * Caches the two text views of one table grid row for reuse by TableGridAdapter.
 */
package com.dormevo.wnopos.dialog;

import android.widget.TextView;

final class TableGridHolder {
	private final TableGridAdapter adapter;

	TextView nameView;
	TextView numberView;

	TableGridHolder(TableGridAdapter adapter) {
		this.adapter = adapter;
	}
}
