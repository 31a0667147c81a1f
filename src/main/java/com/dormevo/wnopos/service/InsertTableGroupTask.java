/*
 * Inserts one table group and then returns the full group list, read after the insert, as
 * serviceData with status "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.TableGroup;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class InsertTableGroupTask implements TransactionBody {

    final LocalTableGroupDao localTableGroupDao;
    final TableGroup tableGroup;
    final Map result;

    InsertTableGroupTask(LocalTableGroupDao localTableGroupDao, TableGroup tableGroup, Map result) {
        this.localTableGroupDao = localTableGroupDao;
        this.tableGroup = tableGroup;
        this.result = result;
    }

    @Override
    public final void execute() {
        // No in-use or duplicate check happens here; whatever the DAO insert accepts is stored.
        localTableGroupDao.tableGroupDao.insert(tableGroup);

        List<TableGroup> serviceData = localTableGroupDao.tableGroupDao.queryAll();
        result.put("serviceStatus", "1");
        result.put("serviceData", serviceData);
    }
}
