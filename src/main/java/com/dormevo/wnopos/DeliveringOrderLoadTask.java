package com.dormevo.wnopos;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.adapter.DeliveringOrderAdapter;

import java.util.List;
import java.util.Map;

/**
 * Loads the delivering orders and shows them in the list.
 */
final class DeliveringOrderLoadTask implements TaskCallback {
    /**
     * Runs loadOrders(1) and builds a new adapter each time.
     */
    private Map<String, Object> result;
    @Override
    public void doWork() {
        result = activity.orderHelper.loadOrders(1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onWorkFinished() {
        activity.orders = (List) result.get("serviceData");
        activity.orderAdapter = new DeliveringOrderAdapter(activity, activity.orders);
        activity.gridView.setAdapter(activity.orderAdapter);
        // activity.checked points at the adapter's own array, so it must be reassigned whenever
        // the adapter is replaced.
        activity.selected = activity.orderAdapter.checked;

    }

    final DeliveryingOrderActivity activity;

    DeliveringOrderLoadTask(DeliveryingOrderActivity activity) {
        this.activity = activity;
    }
}
