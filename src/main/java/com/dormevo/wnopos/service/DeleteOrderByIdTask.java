/*
 * Runs as a TransactionBody that deletes one order by id through the controller's order DAO, then
 * marks the caller's result map with "serviceStatus" "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class DeleteOrderByIdTask implements TransactionBody {

    final OrderController controller;
    private final long id;
    final Map map;

    DeleteOrderByIdTask(OrderController controller, long id, Map map) {
        this.controller = controller;
        this.id = id;
        this.map = map;
    }

    @Override
    public void execute() {
        controller.orderDao.deleteById(id);
        // Set only after deleteById returns, so a delete that throws leaves no status in the map.
        map.put("serviceStatus", "1");
    }
}
