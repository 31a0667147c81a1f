/*
 * Stores an order without touching its number. With flag set, it asks getInventoryShortage about
 * the items and then either reports the shortage with status "21" or saves the order, inserts its
 * items, deducts stock through inventoryDao and attaches a recipe map. Without flag, it saves and
 * inserts the same way and deducts through orderItemDao.deduct.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.CheckOrderItem;
import com.dormevo.wnopos.bean.Order;

import java.util.List;
import java.util.Map;

final class OrderSubmitTask implements com.dormevo.wnopos.database.TransactionBody {
    final OrderService service;
    final boolean flag;
    final Order order;
    final Map result;

    @Override
    public final void execute() {
        if (flag) {
            Map<String, List<CheckOrderItem>> map = service.orderWriter.getInventoryShortage(order.getOrderItems());
            if (!map.isEmpty()) {
                // items short on stock are reported back instead of saving
                result.put("serviceData", map);
                result.put("serviceStatus", "21");
            } else {
                service.orderItemDao.saveOrder(order);
                // Runs after saveOrder and passes order.getId() as that call left it, along with
                // flag.
                service.orderItemDao.insertOrderItems(order.getOrderItems(), order.getId(), flag);
                service.inventoryDao.deductOrderStock(order.getOrderItems());
                order.setInventoryDishRecipeMap(service.orderItemDao.buildInventoryDishRecipeMap(order.getOrderItems()));
                result.put("serviceData", order);
                result.put("serviceStatus", "1");
            }
        } else {
            service.orderItemDao.saveOrder(order);
            service.orderItemDao.insertOrderItems(order.getOrderItems(), order.getId(), flag);
            // This path deducts through orderItemDao rather than inventoryDao and builds no recipe
            // map.
            service.orderItemDao.deduct(order.getOrderItems());
            result.put("serviceData", order);
            result.put("serviceStatus", "1");
        }
    }

    OrderSubmitTask(OrderService service, boolean flag1, Order order1, Map map) {
        this.service = service;
        flag = flag1;
        order = order1;
        result = map;
    }
}
