/*
 * Once a manager confirms, opens the activity's delete-all dialog, so that dialog is reached only
 * through manager confirmation.
 */
package com.dormevo.wnopos;

import com.dormevo.wnopos.dialog.ManagerConfirmListener;

final class ReceiptListRefreshListener implements ManagerConfirmListener {

	ReceiptListRefreshListener(ReceiptListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onManagerConfirmed() {
		activity.showDeleteAllDialog();
	}

	final ReceiptListActivity activity;
}
