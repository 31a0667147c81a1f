/*
 * Writes the given order item with saveOrderItem, the same single call OrderItemDeleteTask makes,
 * then marks the caller's map with status "1"; the body changes nothing on the item itself.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.OrderItem;

import java.util.Map;

final class OrderItemCancelTask implements com.dormevo.wnopos.database.TransactionBody {
    final OrderService service;
    final OrderItem item;
    final Map result;

    OrderItemCancelTask(OrderService service, OrderItem orderitem, Map map) {
        this.service = service;
        item = orderitem;
        result = map;
    }

    @Override
    public final void execute() {
        service.orderItemDao.saveOrderItem(item);
        result.put("serviceStatus", "1");
    }
}
