/*
 * Loads every table group into the owner's tableGroups field, which
 * LocalTableGroupDao.loadTableGroups returns after execute.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

final class LoadTableGroupsTask implements TransactionBody {

    final LocalTableGroupDao localTableGroupDao;

    LoadTableGroupsTask(LocalTableGroupDao localTableGroupDao) {
        this.localTableGroupDao = localTableGroupDao;
    }

    @Override
    public final void execute() {
        localTableGroupDao.tableGroups = localTableGroupDao.tableGroupDao.queryAll();
    }
}
