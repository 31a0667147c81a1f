/*
 * On OK, reopens the owner's end date-time picker on endDateEdit, seeded with its endDate and
 * endTime joined by one space.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.OkListener;

/**
 * A {@link OkListener} listener to handle 'ok'.
 */
final class SubtitleUpdater implements OkListener {
	private DateTimeSetListener2 fragment;

	public SubtitleUpdater(DateTimeSetListener2 fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onOk() {
		fragment.owner.pickEndDateTime(fragment.owner.endDateEdit, fragment.owner.endDate
				+ " " + fragment.owner.endTime);
	}
}
