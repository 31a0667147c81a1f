/*
 * When the user confirms, reopens the end date-time picker (mode 2) on the same field, starting
 * from the owner's toDate and default end time.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.OkListener;

final class DateTimeErrorConfirmListener implements OkListener {
	final InventoryDateTimeListener parent;
	
	DateTimeErrorConfirmListener(InventoryDateTimeListener listener) {
		parent = listener;
	}

	@Override
	public final void onOk() {
		parent.owner.showDateTimePicker(parent.display, parent.owner.toDate + " " + parent.owner.defaultTimeOut, 2);
	}
}
