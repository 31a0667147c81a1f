/*
 * Loads the transfers in the date-time range stored on the transfer list fragment. On success, it
 * adds any new from and to location names to the fragment's location lists and gives the transfers
 * to the adapter. It then rebinds both location spinners and refreshes the adapter. doWork fills
 * result, and onWorkFinished reads it afterwards.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.InventoryTransfer;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class TransferListTask implements TaskCallback {
	
	private Map<String, Object> result;
	final InventoryTransferFragment fragment;
	
	/**
	 * The byte argument is ignored; both constructors only store the fragment.
	 */
	TransferListTask(final InventoryTransferFragment f, 
			final byte b) {
		this(f);
	}

	private TransferListTask(final InventoryTransferFragment f) {
		super();
		fragment = f;
	}

	@Override
	public final void doWork() {
		// Each end of the range is the stored date and time joined by one space, as also built in
		// DateTimeCallback.
		result = fragment.dataLoader.listTransfers(fragment.fromDate + " " + fragment.defaultTimeIn,
				fragment.toDate + " " + fragment.defaultTimeOut);
	}

	@Override
	public final void onWorkFinished() {
		final String s = (String) result.get("serviceStatus");
		// Status 1 is success; 10 or 11 opens login; 9 shows the server-exception message;
		// anything else shows the generic server error.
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
			fragment.transferList = (List<InventoryTransfer>) result.get("serviceData");
			for (InventoryTransfer inventoryTransfer : fragment.transferList) {
				// The contains checks keep duplicates out, and names are only added, never
				// removed. Existing entries keep their positions, so position 0, which
				// TransferFilter treats as no filter, keeps its entry.
				if (!fragment.fromLocations.contains(inventoryTransfer.getFromLocation())) {
					fragment.fromLocations.add(inventoryTransfer.getFromLocation());
				}
				if (!fragment.toLocations.contains(inventoryTransfer.getToLocation())) {
					fragment.toLocations.add(inventoryTransfer.getToLocation());
				}
			}
			fragment.transferAdapter.setAllItems(fragment.transferList);
			
			final ArrayAdapter<String> fromAdapter = new ArrayAdapter<String>(fragment.activity,
					android.R.layout.simple_dropdown_item_1line, fragment.fromLocations);
			// New adapters are built over the same location lists on each successful load.
			fragment.fromLocationSpinner.setAdapter(fromAdapter);
			
			final ArrayAdapter<String> toAdapter = new ArrayAdapter<String>(fragment.activity,
					android.R.layout.simple_dropdown_item_1line, fragment.toLocations);
			fragment.toLocationSpinner.setAdapter(toAdapter);
			
			// This is called after setAllItems, so it works on the newly loaded transfers.
			fragment.transferAdapter.refresh();
		}
	}
}
