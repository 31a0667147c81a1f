/*
 * Reads all modifier groups with modifierGroupDao.queryAll and puts them in the result as
 * "serviceData" with status "1". ItemService.listModifierGroups runs it without runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.ModifierGroup;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class ListModifierGroupsTask implements TransactionBody {
    final ItemService service;
    final Map result;

    ListModifierGroupsTask(ItemService service, Map result) {
        this.service = service;
        this.result = result;
    }

    @Override
    public final void execute() {
        // The list is stored exactly as queryAll returns it.
        List<ModifierGroup> modifierGroups = service.modifierGroupDao.queryAll();
        this.result.put("serviceStatus", "1");
        this.result.put("serviceData", modifierGroups);
    }
}
