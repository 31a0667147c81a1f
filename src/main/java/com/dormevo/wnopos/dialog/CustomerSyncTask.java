/*
 * Loads customers through the dialog's customerService and, on status "1", fills the dialog's name
 * lists and builds its list; other statuses show a login prompt or an error toast. doWork must run
 * before onWorkFinished, which reads the map that doWork stores.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class CustomerSyncTask implements TaskCallback {
	private Map<String, Object> handleResponse;

	private CustomerSyncTask(CustomerNameDialog dialog) {
		fetch = dialog;
	}

	@Override
	public final void doWork() {
		handleResponse = fetch.customerService.fetchCustomers();
	}

	@Override
	public final void onWorkFinished() {
		// The response map carries a string status under "serviceStatus" and, on success, the
		// customer list under "serviceData".
		String serviceStatus = (String) handleResponse.get("serviceStatus");
		if ("1".equals(serviceStatus)) {
			fetch.customers = (List<Customer>) handleResponse.get("serviceData");
			for (Iterator<Customer> iterator = fetch.customers.iterator(); iterator.hasNext();) {
				Customer cust = iterator.next();
				fetch.customerNames.add(cust.getName());
			}

			// Names are appended, not replaced, in both customerNames and filteredNames.
			fetch.filteredNames.addAll(fetch.customerNames);
			CustomerNameDialog.initCustomerList(fetch);
		} else if ("10".equals(serviceStatus) || "11".equals(serviceStatus)) {
			// session no longer valid: ask the user to log in again
			IntentHelper.openLogin(fetch.activity);
			Toast.makeText(fetch.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
		} else if ("9".equals(serviceStatus))
			Toast.makeText(fetch.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
		else
			Toast.makeText(fetch.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
	}

	CustomerSyncTask(CustomerNameDialog dialog, byte unused) {
		this(dialog);
	}

	final CustomerNameDialog fetch;
}
