/*
 * Table group service whose delete and clear calls are guarded by an in-use check. Write calls run
 * their task through daoFactory.runInTransaction and return a new result map, and listTableGroups
 * runs its query directly. loadTableGroups and isInUse instead read back the tableGroups and inUse
 * fields their task has just set, so each call overwrites the value left by the one before.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.TableGroup;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.TableGroupDao;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocalTableGroupDao {

    /**
     * Written by CheckInUseTask and read at once by isInUse; between calls it holds whatever the
     * last check found.
     */
    boolean inUse;
    List<TableGroup> tableGroups;
    // DAO
    private DaoFactory daoFactory;
    TableGroupDao tableGroupDao;

    {
        daoFactory = new DaoFactory();
        tableGroupDao = daoFactory.getTableGroupDao();
    }

    // 删除餐桌组
    public final Map<String, Object> deleteTableGroup(int id) {
        Map<String, Object> result = new HashMap<>();
        // If the group is in use the map holds only status "25"; otherwise status "1" and the
        // remaining groups.
        daoFactory.runInTransaction(new DeleteTableGroupTask(this, id, result));
        return result;
    }

    // 删除所有餐桌组
    public final Map<String, Object> clearTableGroups() {
        Map<String, Object> result = new HashMap<>();
        daoFactory.runInTransaction(new ClearTableGroupsTask(this, result));
        return result;

    }

    // 插入餐桌组
    public final Map<String, Object> insertTableGroup(TableGroup tableGroup) {
        Map<String, Object> result = new HashMap<>();
        daoFactory.runInTransaction(new InsertTableGroupTask(this, tableGroup, result));
        return result;
    }

    // 更新餐桌组
    public final Map<String, Object> updateTableGroup(TableGroup tableGroup) {
        Map<String, Object> result = new HashMap<>();
        daoFactory.runInTransaction(new UpdateTableGroupTask(this, tableGroup, result));
        return result;

    }

    // 获取所有餐桌组
    public final Map<String, Object> listTableGroups() {
        Map<String, Object> result = new HashMap<>();
        TransactionBody body = new ListTableGroupsTask(this, result);
        body.execute();
        return result;
    }

    // 获取所有餐桌组
    public final List<TableGroup> loadTableGroups() {
        TransactionBody body = new LoadTableGroupsTask(this);
        body.execute();
        return tableGroups;
    }

    // 餐桌组是否被使用
    boolean isInUse(int id) {
        // DeleteTableGroupTask and ClearTableGroupsTask call this from inside their own execute.
        TransactionBody body = new CheckInUseTask(this, id);
        body.execute();
        return inUse;
    }

}
