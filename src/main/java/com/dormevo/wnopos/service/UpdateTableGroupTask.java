/*
 * Updates one table group and returns the full group list, read after the update, with status "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.TableGroup;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class UpdateTableGroupTask implements TransactionBody {

    final LocalTableGroupDao localTableGroupDao;
    final TableGroup tableGroup;
    final Map result;

    UpdateTableGroupTask(LocalTableGroupDao localTableGroupDao, TableGroup tableGroup, Map result) {
        this.localTableGroupDao = localTableGroupDao;
        this.tableGroup = tableGroup;
        this.result = result;
    }

    @Override
    public final void execute() {
        // No in-use check runs here, unlike delete and clear, so a group can be updated while in
        // use.
        localTableGroupDao.tableGroupDao.update(tableGroup);

        List<TableGroup> serviceData = localTableGroupDao.tableGroupDao.queryAll();
        result.put("serviceStatus", "1");
        result.put("serviceData", serviceData);
    }
}
