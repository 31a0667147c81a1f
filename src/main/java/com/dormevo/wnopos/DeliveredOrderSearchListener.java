/*
 * Refilters the delivered orders through DeliveredOrderActivity.searchOrders on every change of
 * the search text. Submit is not handled and returns false, so the SearchView keeps its default
 * behaviour.
 */
package com.dormevo.wnopos;

import android.support.v7.widget.SearchView;

final class DeliveredOrderSearchListener implements SearchView.OnQueryTextListener {

	final DeliveredOrderActivity activity;

	DeliveredOrderSearchListener(DeliveredOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onQueryTextSubmit(String query) {
		return false;
	}

	@Override
	public final boolean onQueryTextChange(String newText) {
		DeliveredOrderActivity.searchOrders(activity, newText);
		return false;
	}
}
