/*
 * Holds the label view of one spinner row, stored as the row's tag by TableGroupAdapter.
 */
package com.dormevo.wnopos.dialog;

import android.widget.TextView;

final class TableGroupViewHolder {
	private TableGroupViewHolder(TableGroupAdapter owner) {
		super();
		this.owner = owner;
	}

	TableGroupViewHolder(TableGroupAdapter owner, byte unused) {
		this(owner);
	}

	TextView label;
	final TableGroupAdapter owner;
}
