/*
 * Caches the six TextViews of one print job row, so PrintJobAdapter looks them up once per
 * inflated view; the byte constructor argument is ignored.
 */
package com.dormevo.wnopos.dialog;

import android.widget.TextView;

final class PrintJobViewHolder {
	TextView tableView;
	TextView orderNumberView;
	TextView timeView;
	TextView typeView;
	TextView countView;
	TextView statusView;
	final PrintJobAdapter adapter;

	private PrintJobViewHolder(PrintJobAdapter adapter) {
		this.adapter = adapter;
	}

	PrintJobViewHolder(PrintJobAdapter adapter, byte b) {
		this(adapter);
	}
}
