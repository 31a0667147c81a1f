/*
 * Deletes one table by id unless the order DAO reports orders for that id, in which case status
 * "25" is set and the table stays.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class DeleteTableTask implements TransactionBody {

    final LocalTableDao localTableDao;
    final long id;
    final Map result;

    DeleteTableTask(LocalTableDao localTableDao, long id, Map result) {
        this.localTableDao = localTableDao;
        this.id = id;
        this.result = result;
    }

    @Override
    public final void execute() {
        // Checking first keeps the delete from running at all when orders exist.
        boolean hasOrders = localTableDao.orderDao.hasOrders(id);
        if (hasOrders) {
            result.put("serviceStatus", "25");
        } else {
            localTableDao.tableDao.delete(id);

            // The full table list is read after the delete and returned as serviceData with status
            // "1".
            List<Table> serviceData = localTableDao.tableDao.queryAll();
            result.put("serviceStatus", "1");
            result.put("serviceData", serviceData);

        }
    }
}
