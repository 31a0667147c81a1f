/*
 * Passes each change of the search text to DeliveryingOrderActivity.filterOrders; submitting does
 * nothing here.
 */
package com.dormevo.wnopos;

import android.support.v7.widget.SearchView;

final class DeliveringOrderSearchListener implements SearchView.OnQueryTextListener {
    final DeliveryingOrderActivity activity;

    DeliveringOrderSearchListener(DeliveryingOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        DeliveryingOrderActivity.filterOrders(activity, query);
        return false;
    }

}
