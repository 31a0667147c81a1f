/*
 * Removes every table group unless the in-use check for id 0 reports true, in which case status
 * "25" is set and nothing is deleted; success sets status "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class ClearTableGroupsTask implements TransactionBody {

    final LocalTableGroupDao localTableGroupDao;
    final Map result;

    ClearTableGroupsTask(LocalTableGroupDao localTableGroupDao, Map result) {
        this.localTableGroupDao = localTableGroupDao;
        this.result = result;
    }

    @Override
    public final void execute() {
        // The check goes through LocalTableGroupDao.isInUse, which overwrites that object's inUse
        // field.
        if (localTableGroupDao.isInUse(0)) {
            result.put("serviceStatus", "25");
        } else {
            localTableGroupDao.tableGroupDao.clearAll();
            result.put("serviceStatus", "1");
        }
    }
}
