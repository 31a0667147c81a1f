/*
 * Opens the customer detail screen for a tapped row and marks that row as selected.
 */
package com.dormevo.wnopos;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dormevo.wnopos.bean.Customer;

import java.util.ArrayList;

final class CustomerDetailListener implements AdapterView.OnItemClickListener {
	
	final CustomerActivity activity;
	
	CustomerDetailListener(CustomerActivity customerActivity) {
		this.activity = customerActivity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The selected position is stored and the adapter refreshed before the new screen starts,
		// so the list shows the highlighted row.
		activity.selectedPosition = position;
		activity.adapter.notifyDataSetChanged();
		Intent intent = new Intent(activity, CustomerDetailActivity.class);
		// The position indexes filteredCustomers, the list shown on screen, while the full list
		// goes along as a second extra.
		Customer c = activity.filteredCustomers.get(position);
		intent.putExtra("bundleCustomer", c);
		intent.putParcelableArrayListExtra("bundleCustomerList", (ArrayList<Customer>) activity.allCustomers);
		activity.startActivity(intent);
	}
}
