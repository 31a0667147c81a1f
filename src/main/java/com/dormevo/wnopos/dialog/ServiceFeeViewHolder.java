/*
 * Caches the single text view of a service-fee spinner row, stored as the row's tag by
 * ServiceFeeAdapter2.
 */
package com.dormevo.wnopos.dialog;

import android.widget.TextView;

final class ServiceFeeViewHolder {

	/**
	 * item view.
	 */
	TextView nameText;
	final ServiceFeeAdapter2 adapter;

	/**
	 * constructor.
	 *
	 * @param adapter1 serviceFeeAdapter
	 */
	ServiceFeeViewHolder(ServiceFeeAdapter2 adapter1) {
		super();
		adapter = adapter1;
	}

}
