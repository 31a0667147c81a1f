package com.dormevo.wnopos;

import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.bean.Order;

/**
 * The customer name dialog has written the customer to the order: show it and store it.
 */
final class CustomerListener implements ResultListener {
    final TakeOrderActivity activity;

    CustomerListener(TakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object obj) {
        Order order = (Order) obj;
        activity.customerButton.setText(order.getCustomerName());
        // An order not saved yet keeps the customer until it is sent.
        if (order.getId() > 0) {
            activity.runOrderTask(order);
        }
    }
}
