/*
 * Reads every table group through LocalTableGroupDao's own TableGroupDao and returns them as
 * serviceData with status "1"; LocalTableGroupDao.listTableGroups calls execute directly, not
 * through runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.TableGroup;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class ListTableGroupsTask implements TransactionBody {

    final LocalTableGroupDao localTableGroupDao;
    final Map result;

    ListTableGroupsTask(LocalTableGroupDao localTableGroupDao, Map result) {
        this.localTableGroupDao = localTableGroupDao;
        this.result = result;
    }

    @Override
    public final void execute() {
        List<TableGroup> serviceData = localTableGroupDao.tableGroupDao.queryAll();
        result.put("serviceStatus", "1");
        result.put("serviceData", serviceData);
    }
}
