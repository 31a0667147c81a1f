/*
 * Deletes one modifier group by id, then reads the whole modifier group list back and returns it
 * with status "1" in the result map.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.ModifierGroup;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class DeleteModifierGroupTask implements TransactionBody {

    final ModifierGroupService service;
    final long id;
    final Map result;

    DeleteModifierGroupTask(ModifierGroupService service, long id, Map result) {
        this.service = service;
        this.id = id;
        this.result = result;
    }

    @Override
    public final void execute() {
        service.modifierGroupDao.delete(id);

        // Querying after the delete makes serviceData reflect the list without the removed group,
        // so callers need not reload it.
        List<ModifierGroup> serviceData = service.modifierGroupDao.queryAll();
        result.put("serviceStatus", "1");
        result.put("serviceData", serviceData);
    }
}
