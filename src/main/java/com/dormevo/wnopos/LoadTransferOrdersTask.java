/*
 * Fetches transfer orders for the current order's id from orderFacade. On status "1" an empty list
 * gets a MessageDialog with the empty text; otherwise an OrderTransferDialog opens whose confirm
 * listener, TransferOrderSelectCallback, holds this task. Other statuses open the login screen or
 * show a toast.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.dialog.OrderTransferDialog;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

/**
 * Load the transfer orders.
 * 
 */
final class LoadTransferOrdersTask implements TaskCallback {

    private Map<String, Object> result;
    /**
     * Read by TransferOrderSelectCallback to start TransferOrderTask on the same activity.
     */
    final TakeOrderActivity activity;

    LoadTransferOrdersTask(TakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doWork() {
        // activity.order is read here, so it must be set before the task starts.
        result = activity.orderFacade.getTransferOrders(activity.order.getId());

    }

    @Override
    @SuppressWarnings("unchecked")
    public void onWorkFinished() {
        String serviceStatus = (String) result.get("serviceStatus");
        if ("1".equals(serviceStatus)) {
            List<Order> list = (List<Order>) result
                    .get("serviceData");

            // An empty list gets a message instead of an empty picker.
            if (list.size() == 0) {
                MessageDialog messageDialog = new MessageDialog(activity);
                messageDialog.setMessage(activity.getString(R.string.empty));
                messageDialog.show();
            } else {
                OrderTransferDialog otd = new OrderTransferDialog(activity,
                        list, true);
                otd.setTitle(R.string.selectTransferOrder);
                otd.setConfirmListener(new TransferOrderSelectCallback(this));
                otd.show();
            }

        } else if ("10".equals(serviceStatus)
                || "11".equals(serviceStatus)) {
            IntentHelper.openLogin(activity);
            Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG)
                    .show();
        } else if ("9".equals(serviceStatus)) {
            Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG)
                    .show();
        }
    }

}
