/*
 * Fills in an order's payments, items and, when there is one, its customer. It then returns that
 * same Order object as serviceData for getOrderDetail.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class OrderDetailTask implements TransactionBody {

    final OrderController controller;

    private final Order order;

    final Map map;

    OrderDetailTask(OrderController controller, Order order, Map map) {
        this.controller = controller;
        this.order = order;
        this.map = map;
    }

    @Override
    public void execute() {
        // The Order passed in is changed in place, so the caller's reference also sees the new
        // payments and items.
        order.setOrderPayments(controller.orderPaymentDao.queryByOrderId(order.getId()));
        order.setOrderItems(controller.orderItemDao.queryByOrderId(order.getId()));
        // The customer is looked up only for ids above zero. For an id of 0 or less, the order's
        // customer is left as it was.
        if (order.getCustomerId() > 0L)
            order.setCustomer(controller.customerDao.getCustomerById(order.getCustomerId()));
        map.put("serviceStatus", "1");
        map.put("serviceData", order);
    }
}
