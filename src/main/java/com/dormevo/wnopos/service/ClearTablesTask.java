/*
 * Deletes all tables only when the order DAO reports no orders for id 0; otherwise the tables stay
 * and status "25" is set, while success sets status "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class ClearTablesTask implements TransactionBody {

    final LocalTableDao localTableDao;
    final Map result;

    ClearTablesTask(LocalTableDao localTableDao, Map result) {
        this.localTableDao = localTableDao;
        this.result = result;
    }

    @Override
    public final void execute() {
        // The order check runs before clearAll, so a blocked call changes nothing.
        boolean hasOrders = localTableDao.orderDao.hasOrders(0);
        if (hasOrders) {
            result.put("serviceStatus", "25");
        } else {
            localTableDao.tableDao.clearAll();
            result.put("serviceStatus", "1");
        }
    }
}
