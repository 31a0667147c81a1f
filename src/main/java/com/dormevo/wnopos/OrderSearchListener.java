/*
 * Filters the order list as the user types: each change in the query text goes to the activity's
 * searchOrders, and a submit only reports the event as handled.
 */
package com.dormevo.wnopos;

final class OrderSearchListener
    implements android.support.v7.widget.SearchView.OnQueryTextListener
{

    OrderSearchListener(OrderListActivity activity)
    {
        this.activity = activity;
    }

    public final boolean onQueryTextSubmit(String query)
    {
        return true;
    }

    public final boolean onQueryTextChange(String newText)
    {
        this.activity.searchOrders(newText);
        return true;
    }

    final OrderListActivity activity;
}
