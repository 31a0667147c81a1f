/*
 * Sets the activity's selectedOrders to status 2 with the current date-time, then acts on the
 * returned serviceStatus. Status "1" reloads the orders. Status "10" or "11" calls
 * IntentHelper.openLogin and shows a toast. Any other status shows one of two error toasts.
 * onWorkFinished reads the map that doWork stored, so doWork must run first.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.HashMap;
import java.util.Map;

final class DeliveringOrderActionTask implements TaskCallback {
    Map<String, Object> result;

    @Override
    public void doWork() {
        result = activity.orderHelper.updateOrderStatus(activity.selectedOrders, 2, DateFormatUtil.getCurrentDateTime(), null);

    }

    @Override
    public void onWorkFinished() {
        // serviceStatus must be present, because equals is called on it directly; a map without
        // the key throws NullPointerException before any branch is chosen.
        String serviceStatus = (String) result.get("serviceStatus");

        if (serviceStatus.equals("1")) {
            activity.loadOrders();
        } else if ("10".equals(serviceStatus) || "11".equals(serviceStatus)) {
            IntentHelper.openLogin(activity);
            Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(serviceStatus)) {
            Toast.makeText(activity, R.string.errorServerExcetpion,
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG)
                    .show();
        }
    }

    final DeliveryingOrderActivity activity;

    DeliveringOrderActionTask(DeliveryingOrderActivity activity) {
        this.activity = activity;
        result = new HashMap<>();
    }
}
