package com.dormevo.wnopos;

import android.support.design.widget.TabLayout;
import android.view.View;

/**
 * Switches the shown order list when a tab is selected.
 */
final class OrderTabSelectListener implements TabLayout.OnTabSelectedListener
{
    OrderTabSelectListener(OrderListActivity activity)
    {
        this.activity = activity;
    }

    public final void onTabSelected(TabLayout.Tab tab)
    {
       // the tab's tag selects which order list is shown
       int i = ((Integer)tab.getTag()).intValue();
        if(i == 0)
            activity.showAllOrders();
        else
        if(i == 1)
            activity.showTableOrders();
		 // Values 2 and anything above 5 load nothing new here.
		 if (i == 3) {
            activity.showDeliveryOrders();
        }else if (i == 4) {
            activity.showPickupOrders();
        }else if (i == 5) {
            activity.showBarTabOrders();
        }
        // This runs after the load call, so it sees shownOrders as that call left it.
        if(activity.shownOrders.size() == 0)
            activity.emptyView.setVisibility(View.VISIBLE);
        else
            activity.emptyView.setVisibility(View.GONE);
    }

    public final void onTabUnselected(TabLayout.Tab tab)
    {
    }

    public final void onTabReselected(TabLayout.Tab tab)
    {
    }

    final OrderListActivity activity;
}
