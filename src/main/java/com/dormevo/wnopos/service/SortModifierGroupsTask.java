/*
 * Hands the sort-order map to the modifier group DAO and sets status "1"; unlike save and delete,
 * it returns no group list.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class SortModifierGroupsTask implements TransactionBody {

    final ModifierGroupService service;
    final Map sortOrder;
    final Map result;

    SortModifierGroupsTask(ModifierGroupService service, Map sortOrder, Map result) {
        this.service = service;
        this.sortOrder = sortOrder;
        this.result = result;
    }

    @Override
    public final void execute() {
        service.modifierGroupDao.sort(sortOrder);
        result.put("serviceStatus", "1");
    }
}
