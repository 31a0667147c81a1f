/*
 * Puts status "1" and the result of holdOrderDao.getHoldOrders into the caller's map;
 * OrderService2.getOrderMap runs it directly.
 */
package com.dormevo.wnopos.service;

import java.util.Map;

final class OrderSummaryTask implements com.dormevo.wnopos.database.TransactionBody {
    final OrderService2 service;
    final Map result;

    @Override
    public final void execute() {
        result.put("serviceStatus", "1");
        result.put("serviceData", service.holdOrderDao.getHoldOrders());
    }

    OrderSummaryTask(OrderService2 orderservice2, Map map) {
        service = orderservice2;
        result = map;
    }
}
