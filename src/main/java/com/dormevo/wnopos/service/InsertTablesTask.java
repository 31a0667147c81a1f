/*
 * Inserts a batch of tables with one DAO call and returns the full table list with status "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class InsertTablesTask implements TransactionBody {

    final LocalTableDao localTableDao;
    final List tables;
    final Map result;

    InsertTablesTask(LocalTableDao localTableDao, List tables, Map result) {
        this.localTableDao = localTableDao;
        this.tables = tables;
        this.result = result;
    }

    @Override
    public final void execute() {
        // The whole list goes to the DAO's list overload in one call; LocalTableDao.insertTables
        // hands this task to runInTransaction.
        localTableDao.tableDao.insert(tables);

        List<Table> serviceData = localTableDao.tableDao.queryAll();
        result.put("serviceStatus", "1");
        result.put("serviceData", serviceData);
    }
}
