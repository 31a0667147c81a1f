/*
 * Moves order items from fromId to toId, then lists the items for orderId and puts that list and
 * status "1" into the caller's map.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.OrderItem;

import java.util.List;
import java.util.Map;

final class OrderItemListTask2 implements com.dormevo.wnopos.database.TransactionBody {
    final OrderService service;
    final long fromId;
    final long toId;
    final long orderId;
    final Map result;

    @Override
    public final void execute() {
        // Runs before the query, so the list reflects the move when orderId is fromId or toId.
        service.orderItemDao.moveOrderItems(fromId, toId);
        List<OrderItem> arraylist = service.orderItemDao.queryByOrderId(orderId);
        result.put("serviceData", arraylist);
        result.put("serviceStatus", "1");
    }

    OrderItemListTask2(OrderService service, long fromId, long toId, long orderId, Map map) {
        this.service = service;
        this.fromId = fromId;
        this.toId = toId;
        this.orderId = orderId;
        result = map;
    }
}
