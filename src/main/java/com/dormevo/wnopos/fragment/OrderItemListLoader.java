/*
 * Loads the current order's items in the background and, on a "1" status, swaps them into the
 * fragment's list and refreshes the item view, the summary and the order info. Status "10" or "11"
 * sends the user to login, "9" shows a server-exception toast and any other status shows a generic
 * server error. doWork must finish before onWorkFinished, because the second method reads the map
 * the first one stored.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

/**
 * Asyn task for load orderItems by Order's id.
 */
final class OrderItemListLoader implements TaskCallback {
    final OrderedFragment fragment;
    private Map<String, Object> result;


    OrderItemListLoader(OrderedFragment view) {
        this.fragment = view;
    }

    OrderItemListLoader(OrderedFragment view, byte marker) {
        this(view);
    }

    @Override
    public void doWork() {
        // Runs off the UI thread, and the returned map is kept for onWorkFinished.
        result = fragment.orderItemFacade.loadOrderItems(fragment.order.getId());
    }

    @Override
    public void onWorkFinished() {
        String serviceStatus = (String) result.get("serviceStatus");
        if ("1".equals(serviceStatus)) {
            @SuppressWarnings("unchecked")
            List<OrderItem> orderItems = (List<OrderItem>) result.get("serviceData");
            // Clearing and refilling keeps the same list instance, so anything holding the
            // fragment's list sees the new items.
            fragment.orderItems.clear();
            fragment.orderItems.addAll(orderItems);
            fragment.showOrderItems();
            // Only this loader makes the summary visible; the transfer loader refreshes the
            // summary without touching its visibility.
            fragment.summaryLayout.setVisibility(View.VISIBLE);
            fragment.updateHideOrderInfo();
            fragment.updateSummary();
        } else if ("10".equals(serviceStatus)
                || "11".equals(serviceStatus)) {
            // restart
            IntentHelper.openLogin(fragment.activity);
            Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(serviceStatus)) {
            Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
