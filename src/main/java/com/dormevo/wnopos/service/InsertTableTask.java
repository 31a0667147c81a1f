/*
 * Inserts a single table through the table DAO and returns every table, read after the insert,
 * with status "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class InsertTableTask implements TransactionBody {

    final LocalTableDao localTableDao;
    final Table table;
    final Map result;

    InsertTableTask(LocalTableDao localTableDao, Table table, Map result) {
        this.localTableDao = localTableDao;
        this.table = table;
        this.result = result;
    }

    @Override
    public final void execute() {
        localTableDao.tableDao.insert(table);

        // Reading back after the insert lets callers refresh their list from serviceData without a
        // second call.
        List<Table> serviceData = localTableDao.tableDao.queryAll();
        result.put("serviceStatus", "1");
        result.put("serviceData", serviceData);
    }
}
