/*
 * Saves the new transfer with the current table lines through the item fragment's service. On
 * status 1, it clears canEdit, asks the activity to refresh its transfers and goes back. Status 10
 * or 11 opens login, 9 shows the server-exception message, and any other status shows the generic
 * server error. On any failure canEdit is left as it was, so the screen stays editable.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.InventoryOperationItem;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class TransferSaveTask implements TaskCallback {
	private Map<String, Object> result;
	final InventoryTransferItemFragment fragment;
	
	TransferSaveTask(final InventoryTransferItemFragment f, 
			final byte b) {
		this(f);
	}

	private TransferSaveTask(final InventoryTransferItemFragment r) {
		super();
		fragment = r;
	}

	@Override
	public final void doWork() {
		List<InventoryOperationItem> items = fragment.itemAdapter.getItems();
		// The transfer fields were filled by onClick before this task started.
		result = fragment.service.saveTransfer(fragment.transfer, items);
	}

	@Override
	public final void onWorkFinished() {
		final String s = (String) result.get("serviceStatus");
		if ("1".equals(s)) {
			// canEdit is cleared before going back, so any later click on the item screen goes
			// back instead of saving a second time.
			fragment.canEdit = false;
			fragment.activity.refreshTransfers();
			fragment.activity.handleBack();
		} else if ("10".equals(s) || "11".equals(s)) {
			IntentHelper.openLogin(fragment.activity);
			Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
		} else if ("9".equals(s)) {
			Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
		}
	}
}
