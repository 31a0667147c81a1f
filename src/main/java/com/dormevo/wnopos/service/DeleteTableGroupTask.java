/*
 * Deletes one table group when it is not in use and returns the remaining groups; a group in use
 * is left in place with status "25" and no serviceData.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.TableGroup;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class DeleteTableGroupTask implements TransactionBody {

    final LocalTableGroupDao localTableGroupDao;
    final int id;
    final Map result;

    DeleteTableGroupTask(LocalTableGroupDao localTableGroupDao, int id, Map result) {
        this.localTableGroupDao = localTableGroupDao;
        this.id = id;
        this.result = result;
    }

    @Override
    public final void execute() {
        // isInUse runs CheckInUseTask, so this check goes through the owner's shared inUse field.
        if (localTableGroupDao.isInUse(id)) {
            result.put("serviceStatus", "25");
        } else {
            localTableGroupDao.tableGroupDao.delete(id);

            // Read after the delete so the returned list no longer holds the removed group.
            List<TableGroup> serviceData = localTableGroupDao.tableGroupDao.queryAll();
            result.put("serviceStatus", "1");
            result.put("serviceData", serviceData);

        }
    }
}
