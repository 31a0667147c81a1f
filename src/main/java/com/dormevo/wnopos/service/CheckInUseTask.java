/*
 * Asks the table-group DAO whether the group with the given id is in use and stores the answer in
 * the owner's inUse field, which isInUse then returns.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

final class CheckInUseTask implements TransactionBody {

    final LocalTableGroupDao localTableGroupDao;
    final int id;

    CheckInUseTask(LocalTableGroupDao localTableGroupDao, int id) {
        this.localTableGroupDao = localTableGroupDao;
        this.id = id;
    }

    @Override
    public final void execute() {
        localTableGroupDao.inUse = localTableGroupDao.tableGroupDao.isInUse(id);
    }
}
