/*
 * Passes the id array and one status value to updateOrderItemsStatus in a single call, then marks
 * the caller's map with status "1"; the map gets no data.
 */
package com.dormevo.wnopos.service;

import java.util.Map;

final class OrderItemsQueryTask implements com.dormevo.wnopos.database.TransactionBody {
    final OrderService service;
    final long ids[];
    final int status;
    final Map result;

    OrderItemsQueryTask(OrderService service, long ids[], int i, Map map) {
        this.service = service;
        this.ids = ids;
        status = i;
        result = map;
    }

    @Override
    public final void execute() {
        service.orderItemDao.updateOrderItemsStatus(ids, status);
        result.put("serviceStatus", "1");
    }
}
