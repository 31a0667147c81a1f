/*
 * Runs as a TransactionBody that reads every modifier group through the service's DAO and hands
 * the list back in the caller's map under "serviceData" with "serviceStatus" "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.ModifierGroup;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class LoadModifierGroupsTask implements TransactionBody {

    final ModifierGroupService service;
    final Map result;

    LoadModifierGroupsTask(ModifierGroupService service, Map result) {
        this.service = service;
        this.result = result;
    }

    @Override
    public final void execute() {

        List<ModifierGroup> serviceData = service.modifierGroupDao.queryAll();
        // Both entries are put only after queryAll returns, so a query that throws leaves the map
        // unchanged.
        result.put("serviceStatus", "1");
        result.put("serviceData", serviceData);
    }
}
