/*
 * Fetches the items of one held order by id through orderHoldService and, on status "1", loads
 * them into the activity's takeoutItems and refreshes its fragments. Other statuses open the login
 * screen or show a toast and leave the current items untouched.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

/**
 * Load hold order.
 */
final class LoadHoldOrderTask implements TaskCallback {
    final TakeOrderRetailActivity activity;
    private Map<String, Object> result;
    /**
     * Id picked in RetrieveOrderDialog, supplied by HoldOrderSelectCallback.
     */
    private long orderId;

    public LoadHoldOrderTask(TakeOrderRetailActivity activity, long orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void doWork() {
        result = activity.orderHoldService.fetchOrderHoldItems(orderId);

    }

    @Override
    @SuppressWarnings("unchecked")
    public void onWorkFinished() {
        String serviceStatus = (String) result.get("serviceStatus");
        if ("1".equals(serviceStatus)) {
            // The cast is unchecked, hence the SuppressWarnings on the method.
            List<OrderItem> prItems = (List<OrderItem>) result
                    .get("serviceData");
            // The list is emptied and refilled in place rather than replaced. The held items
            // replace the current ones, and code holding activity.takeoutItems sees them.
            activity.takeoutItems.clear();
            activity.takeoutItems.addAll(prItems);
            // Runs after the list is refilled so the fragments draw the held items.
            activity.refreshFragments();
        } else if ("10".equals(serviceStatus)
                || "11".equals(serviceStatus)) {
            IntentHelper.openLogin(activity);
            Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG)
                    .show();
        } else if ("9".equals(serviceStatus)) {
            Toast.makeText(activity, R.string.errorServerExcetpion,
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG)
                    .show();
        }
    }

}
