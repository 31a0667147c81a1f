/*
 * Saves a modifier group together with its list of modifiers in one DAO call, then returns all
 * modifier groups with status "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.ModifierGroup;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class SaveModifierGroupTask implements TransactionBody {

    final ModifierGroupService service;
    final ModifierGroup modifierGroup;
    final List modifiers;
    final Map result;

    SaveModifierGroupTask(ModifierGroupService service, ModifierGroup modifierGroup, List modifiers, Map result) {
        this.service = service;
        this.modifierGroup = modifierGroup;
        this.modifiers = modifiers;
        this.result = result;
    }

    @Override
    public final void execute() {
        // Whether this inserts or updates is left to the DAO's save; nothing here branches on it.
        service.modifierGroupDao.save(modifierGroup, modifiers);

        // The list is read after save so serviceData includes the saved group.
        List<ModifierGroup> serviceData = service.modifierGroupDao.queryAll();
        result.put("serviceStatus", "1");
        result.put("serviceData", serviceData);
    }
}
