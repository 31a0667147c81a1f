/*
 * Stores the version map read from versionDao into the owner's versionMap, which loadVersionMap
 * returns right afterwards.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

final class LoadVersionMapTask implements TransactionBody {
    final DataSyncService owner;

    LoadVersionMapTask(DataSyncService dss) {
        this.owner = dss;
    }

    @Override
    public final void execute() {
        owner.versionMap = owner.versionDao.getVersionMap();
    }
}
