/*
 * Reads every table and puts the list under serviceData with status "1"; it writes nothing, and
 * LocalTableDao.listTables calls execute directly.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class ListTablesTask implements TransactionBody {

    final LocalTableDao localTableDao;
    final Map result;

    ListTablesTask(LocalTableDao localTableDao, Map result) {
        this.localTableDao = localTableDao;
        this.result = result;
    }

    @Override
    public final void execute() {
        List<Table> serviceData = localTableDao.tableDao.queryAll();
        result.put("serviceStatus", "1");
        result.put("serviceData", serviceData);
    }
}
