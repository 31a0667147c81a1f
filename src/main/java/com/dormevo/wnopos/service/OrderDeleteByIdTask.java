/*
 * Deletes the hold order with the given id and marks the caller's map with status "1";
 * OrderService2.deleteOrder runs it via runInTransaction.
 */
package com.dormevo.wnopos.service;

import java.util.Map;

final class OrderDeleteByIdTask implements com.dormevo.wnopos.database.TransactionBody {
    final OrderService2 service;
    final long id;
    final Map result;

    OrderDeleteByIdTask(OrderService2 orderservice2, long l, Map map) {
        service = orderservice2;
        id = l;
        result = map;
    }

    @Override
    public final void execute() {
        service.holdOrderDao.deleteHoldOrder(id);
        result.put("serviceStatus", "1");
    }
}
