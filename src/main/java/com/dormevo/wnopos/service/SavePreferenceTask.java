/*
 * Replaces the whole preference table with the given map, deleting first so that keys missing from
 * the map are removed, then records status "1" in the result map.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class SavePreferenceTask implements TransactionBody {
    final DataSyncService owner; final Map params; final Map result;

    SavePreferenceTask(DataSyncService dss, Map preferenceMap, Map result) {
        this.owner = dss; this.params = preferenceMap; this.result = result;
    }

    @Override
    public final void execute() {
        owner.preferenceDao.deleteAll();
        owner.preferenceDao.insertAll(this.params);
        result.put("serviceStatus", "1");
    }
}
