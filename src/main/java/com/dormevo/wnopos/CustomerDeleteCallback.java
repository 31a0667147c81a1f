/*
 * Deletes all customers through activity.helper.deleteAllCustomers in doWork, then acts on the
 * returned serviceStatus in onWorkFinished. Status 1 empties both customer lists and redraws.
 * Status 25 shows msgOrderUse, 10 or 11 opens login, and 9 or any other value shows a server error
 * toast.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class CustomerDeleteCallback implements TaskCallback {

	private Map<String, Object> response;

	final CustomerActivity activity;

	private CustomerDeleteCallback(CustomerActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is not read; it only selects this package-visible overload, which
	 * delegates to the private constructor.
	 */
	CustomerDeleteCallback(CustomerActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public final void doWork() {
		response = activity.helper.deleteAllCustomers();
	}

	@Override
	public final void onWorkFinished() {
		String status = (String) response.get("serviceStatus");
		if ("1".equals(status)) {
			activity.allCustomers.clear();
			activity.filteredCustomers.clear();
			CustomerActivity.showAllCustomers(activity);
		} else if ("25".equals(status)) {
			Toast.makeText(activity, R.string.msgOrderUse, Toast.LENGTH_LONG).show();
		} else if ("10".equals(status)
				|| "11".equals(status)) {
			IntentHelper.openLogin(activity);
			Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
		} else if ("9".equals(status)) {
			Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
		}
	}

}
