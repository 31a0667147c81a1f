/*
 * Deletes every customer through CustomerActivity.deleteAllCustomers once the confirm dialog is
 * accepted.
 */
package com.dormevo.wnopos;

import com.dormevo.wnopos.dialog.ConfirmCallback;

final class CustomerChangeListener implements ConfirmCallback {

	final CustomerActivity activity;

	CustomerChangeListener(CustomerActivity customerActivity) {
		this.activity = customerActivity;
	}

	@Override
	public final void onConfirm() {
		CustomerActivity.deleteAllCustomers(this.activity);
	}

}
