/*
 * Reads every table group through LocalTableDao's own TableGroupDao and returns the list with
 * status "1"; LocalTableDao.listTableGroups calls execute directly rather than going through
 * runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.TableGroup;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class ListAllTableGroupsTask implements TransactionBody {

    final LocalTableDao localTableDao;
    final Map result;

    ListAllTableGroupsTask(LocalTableDao localTableDao, Map result) {
        this.localTableDao = localTableDao;
        this.result = result;
    }

    @Override
    public final void execute() {
        List<TableGroup> serviceData = localTableDao.tableGroupDao.queryAll();
        result.put("serviceStatus", "1");
        result.put("serviceData", serviceData);
    }
}
