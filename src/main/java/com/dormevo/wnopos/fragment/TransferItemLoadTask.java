/*
 * Its doWork asks the item fragment's service for the lines of one transfer number and keeps the
 * raw result map. onWorkFinished reads serviceStatus from that map and, on success, appends
 * serviceData to the fragment's items list, which the table adapter displays. onWorkFinished
 * depends on doWork having run first to fill result.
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

/**
 * Loads a transfer's items by its number. Status 1 shows them; 10 or 11 opens login;
 * 9 shows the server-exception message; any other status shows the generic server error.
 */
final class TransferItemLoadTask implements TaskCallback {
	private Map<String, Object> result;
	
	private String transferNumber;
	
	final InventoryTransferItemFragment fragment;
	
	public TransferItemLoadTask(final InventoryTransferItemFragment f, 
            final String transferNumber) {
		super();
		fragment = f;
		this.transferNumber = transferNumber;
	}

	@Override
	public final void doWork() {
		result = fragment.service.listTransferItems(transferNumber);
	}

	@Override
	public final void onWorkFinished() {
		// The map must hold serviceStatus as a String; a missing key gives null, which falls to
		// the generic server error.
		final String s = (String) result.get("serviceStatus");
		if (!"1".equals(s)) {
			if ("10".equals(s) || "11".equals(s)) {
				IntentHelper.openLogin(fragment.activity);
				Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
			} else if ("9".equals(s)) {
				Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
			}
		} else {
			// Lines are appended rather than replacing the list, so existing entries stay; a null
			// serviceData makes addAll throw.
			fragment.items.addAll((List<InventoryOperationItem>) result.get("serviceData"));
			fragment.itemAdapter.notifyDataSetChanged();
		}
	}
}
