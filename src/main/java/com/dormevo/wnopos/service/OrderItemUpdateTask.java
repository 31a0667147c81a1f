/*
 * Voids an order item, restores stock through inventoryDao or through orderItemDao depending on
 * addToKitchen, refreshes the item, and marks the caller's map with status "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.OrderItem;

import java.util.Map;

final class OrderItemUpdateTask implements com.dormevo.wnopos.database.TransactionBody {
    final OrderService service;
    final OrderItem item;
    final boolean addToKitchen;
    final Map result;

    OrderItemUpdateTask(OrderService service, OrderItem orderitem, boolean flag, Map map) {
        this.service = service;
        item = orderitem;
        addToKitchen = flag;
        result = map;
    }

    @Override
    public final void execute() {
        service.orderItemDao.voidOrderItem(item);
        // Exactly one restore call runs, and it always comes after voidOrderItem and before
        // refreshOrderItem.
        if (addToKitchen)
            service.inventoryDao.restoreItemStock(item);
        else
            service.orderItemDao.restoreItemCount(item);
        service.orderItemDao.refreshOrderItem(item);
        result.put("serviceStatus", "1");
    }
}
