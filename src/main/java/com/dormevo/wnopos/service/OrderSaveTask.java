package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Order;

import java.util.Map;

/**
 * Calls updateCustomer only, then puts status "1"; an exception from the DAO leaves the map without
 * a status.
 */
final class OrderSaveTask implements com.dormevo.wnopos.database.TransactionBody {
    final OrderService service;
    final Order order;
    final Map result;

    OrderSaveTask(OrderService service, Order order1, Map map) {
        this.service = service;
        order = order1;
        result = map;
    }

    @Override
    public final void execute() {
        service.orderDao.updateCustomer(order);
        result.put("serviceStatus", "1");
    }
}
