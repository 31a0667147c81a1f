/*
 * Updates one table and returns every table, read after the update, as serviceData with status
 * "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class UpdateTableTask implements TransactionBody {

    final LocalTableDao localTableDao;
    final Table table;
    final Map result;

    UpdateTableTask(LocalTableDao localTableDao, Table table, Map result) {
        this.localTableDao = localTableDao;
        this.table = table;
        this.result = result;
    }

    @Override
    public final void execute() {
        // Unlike delete, no order check runs before the update.
        localTableDao.tableDao.update(table);

        List<Table> serviceData = localTableDao.tableDao.queryAll();
        result.put("serviceStatus", "1");
        result.put("serviceData", serviceData);
    }
}
