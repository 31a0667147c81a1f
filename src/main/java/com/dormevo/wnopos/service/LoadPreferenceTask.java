/*
 * Replaces the owner's preferenceMap with all rows from the preference table, which
 * DataSyncService.loadPreferences then returns.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

final class LoadPreferenceTask implements TransactionBody {
    final DataSyncService owner;

    LoadPreferenceTask(DataSyncService dss) {
        this.owner = dss;
    }

    @Override
    public final void execute() {
        owner.preferenceMap = owner.preferenceDao.getAll();
    }
}
