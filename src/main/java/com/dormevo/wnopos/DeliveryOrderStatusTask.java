/*
 * Sets the activity's selectedOrders to status 1 with the current date-time and the orderNo given
 * at construction. It then handles serviceStatus: "1" reloads the orders, "10" or "11" calls
 * openLogin with a toast, and "9" or any other value shows an error toast.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.HashMap;
import java.util.Map;

final class DeliveryOrderStatusTask implements TaskCallback {
    Map<String, Object> result;
    /**
     * Passed unchanged as the last argument of updateOrderStatus; SelectedDeliveryOrderListener
     * fills it with an entry from its item type array.
     */
    private String orderNo;

    public DeliveryOrderStatusTask(DeliveryOrderActivity activity, String orderNo) {
        this.activity = activity;
        result = new HashMap<String, Object>();
        this.orderNo = orderNo;
    }

    @Override
    public void doWork() {
        result = activity.orderHelper.updateOrderStatus(activity.selectedOrders, 1, DateFormatUtil.getCurrentDateTime(),
                orderNo);
    }

    @Override
    public void onWorkFinished() {

        // A null serviceStatus throws on equals before any branch runs, so the service map must
        // carry the key.
        final String serviceStatus = (String) result.get("serviceStatus");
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

    final DeliveryOrderActivity activity;

}
