/*
 * Calls DeliveryOrderActivity.filterOrders with the new text on every change of the search field.
 * Submit is not handled and returns false, so the SearchView keeps its default behaviour.
 */
package com.dormevo.wnopos;

import android.support.v7.widget.SearchView;

final class DeliveryOrderSearchListener implements SearchView.OnQueryTextListener {

	final DeliveryOrderActivity activity;

	DeliveryOrderSearchListener(DeliveryOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onQueryTextSubmit(String query) {
		return false;
	}

	@Override
	public final boolean onQueryTextChange(String newText) {
		DeliveryOrderActivity.filterOrders(activity, newText);
		return false;
	}
}
