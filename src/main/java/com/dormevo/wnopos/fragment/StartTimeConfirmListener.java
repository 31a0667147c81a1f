/*
 * OK handler for the start-after-end message: it reopens picker mode 2 on the end input, prefilled
 * with the stored end date and time joined by a space.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.OkListener;

final class StartTimeConfirmListener implements OkListener {
	final DateTimeCallback owner;
	
	StartTimeConfirmListener(final DateTimeCallback r) {
		super();
		owner = r;
	}

	@Override
	public final void onOk() {
		owner.fragment.showDateTimePicker(owner.fragment.toDateInput,
				owner.fragment.toDate + " " + owner.fragment.defaultTimeOut, 2);
	}
}
