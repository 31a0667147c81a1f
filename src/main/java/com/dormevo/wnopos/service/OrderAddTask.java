/*
 * Saves an order through holdOrderDao.saveHoldOrder and marks the caller's map with status "1";
 * OrderService2.saveOrder runs it via runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Order;

import java.util.Map;

final class OrderAddTask implements com.dormevo.wnopos.database.TransactionBody {
    final OrderService2 service;
    final Order order;
    final Map result;

    OrderAddTask(OrderService2 orderservice2, Order order, Map map) {
        service = orderservice2;
        this.order = order;
        result = map;
    }

    @Override
    public final void execute() {
        service.holdOrderDao.saveHoldOrder(order);
        // Put only after the save returns normally.
        result.put("serviceStatus", "1");
    }
}
