/*
 * Loads customers through activity.helper.loadCustomers in doWork. On status 1, onWorkFinished
 * replaces allCustomers with serviceData, refills filteredCustomers and redraws the list. Status
 * 10 or 11 opens login, and other values show a server error toast.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class CustomerLoadCallback implements TaskCallback {

	private Map<String, Object> response;
	
	final CustomerActivity activity;

	private CustomerLoadCallback(CustomerActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is not read; it only selects this overload, which calls the private
	 * constructor.
	 */
	CustomerLoadCallback(CustomerActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public final void doWork() {
		response = activity.helper.loadCustomers();
	}

	@Override
	public final void onWorkFinished() {
		String status = (String) response.get("serviceStatus");
		if ("1".equals(status)) {
			activity.allCustomers = (List<Customer>) response.get("serviceData");
			// filteredCustomers is cleared and refilled rather than replaced, so it stays the same
			// list object, while allCustomers now points at the new list.
			activity.filteredCustomers.clear();
			activity.filteredCustomers.addAll(activity.allCustomers);
			CustomerActivity.showAllCustomers(activity);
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
