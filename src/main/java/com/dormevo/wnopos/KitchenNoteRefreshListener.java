/*
 * On confirm, refreshes the kitchen note activity it was built with; it passes no data and does
 * nothing else.
 */
package com.dormevo.wnopos;

import com.dormevo.wnopos.dialog.ConfirmCallback;

final class KitchenNoteRefreshListener implements ConfirmCallback {
	final KitchenNoteActivity activity;

	KitchenNoteRefreshListener(KitchenNoteActivity kitchenNoteActivity) {
		activity = kitchenNoteActivity;
	}

	@Override
	public final void onConfirm() {
		activity.refresh();
	}
}
