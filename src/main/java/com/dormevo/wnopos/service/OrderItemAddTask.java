/*
 * Saves an order item, then calls refreshOrderItem on the same object, and marks the caller's map
 * with status "1" once both calls return.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.OrderItem;

import java.util.Map;

final class OrderItemAddTask implements com.dormevo.wnopos.database.TransactionBody {
    final OrderService service;
    final OrderItem item;
    final Map result;

    OrderItemAddTask(OrderService service, OrderItem orderitem, Map map) {
        this.service = service;
        item = orderitem;
        result = map;
    }

    @Override
    public final void execute() {
        service.orderItemDao.saveOrderItem(item);
        // Runs after the save, on the same item instance.
        service.orderItemDao.refreshOrderItem(item);
        result.put("serviceStatus", "1");
    }
}
