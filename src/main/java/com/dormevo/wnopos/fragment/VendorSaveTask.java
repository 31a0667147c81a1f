/*
 * Runs the vendor change chosen by the edit fragment's mode and handles the returned status map.
 * Mode 0 updates, mode 1 saves and mode 2 deletes by id. Status 1 goes back after updating the
 * activity's vendors when a list is returned. Status 10 or 11 opens login, 9 shows the
 * server-exception message, and any other status shows the generic error; in these failure cases
 * the form stays open.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.InventoryVendor;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class VendorSaveTask implements TaskCallback {
	private Map<String, Object> result;
	final VendorEditFragment fragment;
	
	VendorSaveTask(final VendorEditFragment f, 
			final byte b) {
		this(f);
	}

	private VendorSaveTask(final VendorEditFragment f) {
		super();
		fragment = f;
	}

	@Override
	public final void doWork() {
		switch (fragment.mode) {
		case 0:
			result = fragment.service.updateInventoryVendor(fragment.vendor);
			break;
		case 1:
			result = fragment.service.saveInventoryVendor(fragment.vendor);
			break;
		case 2:
			// Delete sends only the id, taken from the vendor object passed in the arguments.
			result = fragment.service.deleteInventoryVendor(fragment.vendor.getId());
		default:
			break;
		}
	}

	@Override
	public final void onWorkFinished() {
		// result is the map from the call chosen in doWork, which must run before this method.
		final String s = (String) result.get("serviceStatus");
		// With status 1, a non-null list replaces the activity's vendors. A null list is reported
		// as a failure, but the screen still goes back.
		if ("1".equals(s)) {
			// The activity's list is replaced, and VendorEditFragment reads it for its
			// duplicate-name check the next time it is set up.
			final List<InventoryVendor> vendors = (List<InventoryVendor>) result.get("serviceData");
			if (vendors != null) {
				// reload vendor data in the activity
				Toast.makeText(fragment.activity, fragment.getString(R.string.setSave), Toast.LENGTH_SHORT).show();
				fragment.activity.setVendors(vendors);
			} else {
				Toast.makeText(fragment.activity, fragment.getString(R.string.setFail), Toast.LENGTH_SHORT).show();
			}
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
