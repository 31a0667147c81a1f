/*
 * Returns the tapped customer to the calling activity as the "bundleCustomer" extra and closes the
 * customer list.
 */
package com.dormevo.wnopos;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dormevo.wnopos.bean.Customer;

final class CustomerPickListener implements AdapterView.OnItemClickListener {

	final CustomerActivity activity;

	CustomerPickListener(CustomerActivity customerActivity) {
		this.activity = customerActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position indexes filteredCustomers, so it picks the customer shown in the
		// current filtered view.
		Customer c = activity.filteredCustomers.get(position);
		Intent data = new Intent();
		data.putExtra("bundleCustomer", c);
		// RESULT_OK with the data intent is set before finish so the caller receives the chosen
		// customer.
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}

}
