/*
 * Fetches the customer list through the fragment's service and turns it into autocomplete
 * suggestions for the phone and name fields. doWork stores the service map in result, and
 * onWorkFinished reads it, so doWork must run first. On status 1 the fragment's customers, phones
 * and names lists are replaced. Any other status only shows a message or reopens login.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CustomerLoadTask implements TaskCallback {
	final ReservationFragment fragment;
	private Map<String, Object> result;

	CustomerLoadTask(ReservationFragment reservationFragment) {
		fragment = reservationFragment;
	}

	@Override
	public void doWork() {
		result = fragment.service.loadCustomers();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onWorkFinished() {
		String status = (String) result.get("serviceStatus");
		if ("1".equals(status)) {

			// Kept on the fragment because the name and phone click listeners later search this
			// list by the tapped suggestion text.
			fragment.customers = (List<Customer>) result.get("serviceData");
			// Fresh lists are built on each load, so reloading on every resume does not add
			// duplicates to earlier suggestions.
			fragment.phones = new ArrayList<String>();
			fragment.names = new ArrayList<String>();
			for (Customer cust : fragment.customers) {
				fragment.phones.add(cust.getTel());
			}
			for (Customer cust : fragment.customers) {
				fragment.names.add(cust.getName());
			}

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					fragment.activity, android.R.layout.simple_list_item_1,
					fragment.phones);
			fragment.phoneEdit.setAdapter(adapter);

			ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
					fragment.activity, android.R.layout.simple_list_item_1,
					fragment.names);
			fragment.nameEdit.setAdapter(adapter1);

		} else if ("10".equals(status)
				|| "11".equals(status)) {
			// Status 10 or 11 reopens login. Status 9 and any other non-1 status only show an
			// error toast.
			IntentHelper.openLogin(fragment.activity);
			Toast.makeText(fragment.activity, R.string.msgLoginAgain,
					Toast.LENGTH_LONG).show();
		} else if ("9".equals(status)) {
			Toast.makeText(fragment.activity, R.string.errorServerExcetpion,
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(fragment.activity, R.string.errorServer,
					Toast.LENGTH_LONG).show();
		}
	}
}
