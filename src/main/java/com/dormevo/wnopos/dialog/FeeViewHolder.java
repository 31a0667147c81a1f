/*
 * Caches the name TextView of one service fee cell, so ServiceFeeAdapter looks it up once per
 * inflated view; the byte argument is ignored.
 */
package com.dormevo.wnopos.dialog;

import android.widget.TextView;

final class FeeViewHolder {
	TextView nameView;
	final ServiceFeeAdapter adapter;

	private FeeViewHolder(ServiceFeeAdapter adapter) {
		this.adapter = adapter;
	}

	FeeViewHolder(ServiceFeeAdapter adapter, byte b) {
		this(adapter);
	}
}
