/*
 * Filters the customer list as the search text changes.
 */
package com.dormevo.wnopos;

import android.support.v7.widget.SearchView;

final class CustomerSearchListener implements SearchView.OnQueryTextListener {

	final CustomerActivity activity;

	CustomerSearchListener(CustomerActivity customerActivity) {
		this.activity = customerActivity;
	}

	@Override
	public final boolean onQueryTextSubmit(String query) {
		// Returning true marks the submit as handled. Filtering already happens on every change,
		// so submit does nothing more.
		return true;
	}

	@Override
	public final boolean onQueryTextChange(String newText) {
		CustomerActivity.filterCustomers(this.activity, newText);
		return true;
	}

}
