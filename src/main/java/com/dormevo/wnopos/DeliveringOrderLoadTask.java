/*
 * Fetches orders with argument 1 from orderHelper. On status "1", a new DeliveringOrderAdapter is
 * built over them and installed in the grid of DeliveryingOrderActivity. Other statuses call
 * openLogin with a toast or show an error toast.
 */
package com.dormevo.wnopos;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.adapter.DeliveringOrderAdapter;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

/**
 * Loads the delivering orders and shows them in the list.
 */
final class DeliveringOrderLoadTask implements TaskCallback {
    private Map<String, Object> result;
    @Override
    public void doWork() {
        result = activity.orderHelper.loadOrders(1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onWorkFinished() {
        String status = (String) result.get("serviceStatus");
        if ("1".equals(status)) {
            // The adapter is built anew on every successful load rather than refreshed in place,
            // and activity.orders now holds the returned serviceData list.
            activity.orders = (List) result.get("serviceData");
            activity.orderAdapter = new DeliveringOrderAdapter(activity, activity.orders);
            activity.gridView.setAdapter(activity.orderAdapter);
            // activity.selected now refers to the new adapter's checked field.
            // SelectedDeliveryOrderListener reads it index by index against activity.orders, so
            // both must come from the same load.
            activity.selected = activity.orderAdapter.checked;
        } else if ("10".equals(status) || "11".equals(status)) {
            IntentHelper.openLogin(activity);
            Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }

    }

    final DeliveryingOrderActivity activity;

    DeliveringOrderLoadTask(DeliveryingOrderActivity activity) {
        this.activity = activity;
    }
}
