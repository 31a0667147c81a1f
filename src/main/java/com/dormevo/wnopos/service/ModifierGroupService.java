/*
 * Entry point for modifier group operations: each method makes a result map, has a task fill it,
 * and returns it. Delete, save and sort run their task through DaoFactory.runInTransaction, while
 * listModifierGroups calls its task's execute directly. The tasks reach the DAO through the
 * package-private modifierGroupDao field.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Modifier;
import com.dormevo.wnopos.bean.ModifierGroup;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.ModifierGroupDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ModifierGroupService {
    ModifierGroupDao modifierGroupDao;
    private DaoFactory transactionHelper = new DaoFactory();

    public ModifierGroupService() {
        modifierGroupDao = transactionHelper.getModifierGroupDao();
    }

    public Map<String, Object> deleteModifierGroup(long groupId) {
        Map<String, Object> result = new HashMap<>();
        transactionHelper.runInTransaction(new DeleteModifierGroupTask(this, groupId, result));
        return result;
    }

    /**
     * The group and its modifiers are handed to SaveModifierGroupTask together, so both are
     * written within the one runInTransaction call.
     */
    public Map<String, Object> saveModifierGroup(ModifierGroup group, List<Modifier> modifiers) {
        Map<String, Object> result = new HashMap<>();
        transactionHelper.runInTransaction(new SaveModifierGroupTask(this, group, modifiers, result));
        return result;
    }

    public Map<String, Object> listModifierGroups() {
        Map<String, Object> result = new HashMap<>();
        new LoadModifierGroupsTask(this, result).execute();
        return result;
    }

    public Map<String, Object> sortModifierGroups(Map<String, Integer> ids) {
        Map<String, Object> result = new HashMap<>();
        transactionHelper.runInTransaction(new SortModifierGroupsTask(this, ids, result));
        return result;
    }
}
