/*
 * Shows delivered orders in a grid, with a search by order number. onCreate starts
 * DeliveredOrderLoadCallback once inside a ProgressDialogTask on the thread pool. The search
 * view's listener calls searchOrders, which filters orders and installs a new
 * DeliveredOrderAdapter on gridView.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.GridView;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.adapter.DeliveredOrderAdapter;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.facade.DeliveryService;

import java.util.ArrayList;
import java.util.List;

public class DeliveredOrderActivity extends POSActivity {
    DeliveryService helper;
    DeliveredOrderAdapter adapter;
    GridView gridView;
    /**
     * The full list searchOrders filters from; the search only reads it and never narrows it.
     */
    List<Order> orders;

    //Shows the orders whose order number contains the query
    static void searchOrders(DeliveredOrderActivity activity, String query) {
        List<Order> result = new ArrayList<>();
        // Spaces around the query are trimmed, and a blank query shows every order.
        String text = query.trim();
        if (TextUtils.isEmpty(text)) {
            result.addAll(activity.orders);
        } else if (text.length() > 0) {
            for (Order order : activity.orders) {
                // contains is a case-sensitive substring test: query 12 matches order number A1203
                // but not A2103.
                if (order.getOrderNum().contains(text)) {
                    result.add(order);
                }
            }
        }
        // A new adapter is built for each search instead of changing the old one, and the field is
        // updated to point at it.
        activity.adapter = new DeliveredOrderAdapter(activity, result);
        activity.gridView.setAdapter(activity.adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lbDelivered);
        setContentView(R.layout.delivered_order);
        gridView = (GridView) findViewById(R.id.deliveryGridView);
        helper = new DeliveryService(this);
        // Loads only on creation, so the grid is not refreshed on resume.
        ProgressDialogTask task = new ProgressDialogTask(new DeliveredOrderLoadCallback(this, (byte) 0), this, (byte) 0);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflator = getMenuInflater();
        inflator.inflate(R.menu.action_bar_single, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        mSearchView.setQueryHint(getString(R.string.hintFindbyOrderNum));
        mSearchView.setOnQueryTextListener(new DeliveredOrderSearchListener(this));
        return super.onCreateOptionsMenu(menu);
    }
}
