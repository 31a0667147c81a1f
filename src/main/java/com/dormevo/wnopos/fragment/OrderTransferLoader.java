/*
 * Fetches the orders that an item can be moved to and lets the user choose one. The source order's
 * id goes to the facade; an empty reply shows a message dialog, and a non-empty one shows a
 * transfer dialog. When an order is chosen there, TransferOrderSelectedCallback reads this
 * loader's item and order fields to start the transfer. Non-"1" replies use the shared login or
 * error handling.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.dialog.OrderTransferDialog;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class OrderTransferLoader implements TaskCallback {
    final OrderedFragment fragment;
    private Map<String, Object> result;
    /**
     * item and order are package-visible because TransferOrderSelectedCallback reads them through
     * its parent reference after the dialog closes.
     */
    OrderItem item;
    Order order;

    public OrderTransferLoader(OrderedFragment view, OrderItem selectedItem, Order selectedOrder) {
        this.fragment = view;
        this.item = selectedItem;
        this.order = selectedOrder;
    }

    @Override
    public void doWork() {
        // Runs off the UI thread, and the map is kept for onWorkFinished.
        result = fragment.orderItemFacade.fetchTransferOrders(order.getId());
    }

    @Override
    public void onWorkFinished() {
        String serviceStatus = (String) result.get("serviceStatus");
        if ("1".equals(serviceStatus)) {
            @SuppressWarnings("unchecked")
			List<Order> orders = (List<Order>) result.get("serviceData");
            // If the reply holds zero orders, a message dialog is shown and no transfer can start.
            // For example, with three orders the dialog lists all three, and picking one hands
            // that Order to the callback.
            if (orders.isEmpty()) {
                MessageDialog messageDialog = new MessageDialog(fragment.activity);
                messageDialog.setMessage(fragment.activity.getString(R.string.emptyOrder));
                messageDialog.show();
            } else {
                // The false argument is passed to the dialog as given.
                OrderTransferDialog dialog = new OrderTransferDialog(fragment.activity, orders, false);
                dialog.setTitle(fragment.activity.getString(R.string.selectTransferOrder));
                // The callback keeps a reference to this loader so that it can read the selected
                // item and source order later.
                dialog.setOnSelectListener(new TransferOrderSelectedCallback(this));
                dialog.show();
            }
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
