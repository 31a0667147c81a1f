/*
 * Reads the items of the hold order with orderId and puts status "1" and that list into the
 * caller's map; OrderService2.loadOrderItems calls execute directly, not through runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.OrderItem;

import java.util.List;
import java.util.Map;

final class OrderItemsByIdTask implements com.dormevo.wnopos.database.TransactionBody {
    final OrderService2 service;
    final long orderId;
    final Map result;

    @Override
    public final void execute() {
        List<OrderItem> list = service.holdOrderDao.getHoldOrderItems(orderId);
        result.put("serviceStatus", "1");
        result.put("serviceData", list);
    }

    OrderItemsByIdTask(OrderService2 orderservice2, long l, Map map) {
        service = orderservice2;
        orderId = l;
        result = map;
    }
}
