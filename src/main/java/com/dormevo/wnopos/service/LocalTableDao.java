/*
 * Table management service: each public method wraps one task around this instance and a new
 * result map, then returns the map with serviceStatus and, for most calls, serviceData. Changes go
 * through daoFactory.runInTransaction, while the two list calls run their task directly with
 * execute. Tasks reach tableDao, tableGroupDao and orderDao through package-private fields set
 * when the instance is built.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.OrderDao;
import com.dormevo.wnopos.database.TableDao;
import com.dormevo.wnopos.database.TableGroupDao;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocalTableDao {

    private DaoFactory daoFactory;
    TableDao tableDao;
    TableGroupDao tableGroupDao;
    OrderDao orderDao;

    {
        // Each instance creates its own DaoFactory and takes all three DAOs from it.
        daoFactory = new DaoFactory();
        tableDao = daoFactory.getTableDao();
        tableGroupDao = daoFactory.getTableGroupDao();
        orderDao = daoFactory.getOrderDao();
    }

    // 删除餐桌
    public final Map<String, Object> deleteTable(long id) {
        Map<String, Object> result = new HashMap<>();
        // Status "25" comes back with no serviceData when the order DAO reports orders for this
        // id.
        daoFactory.runInTransaction(new DeleteTableTask(this, id, result));
        return result;
    }

    // 删除所有餐桌
    public final Map<String, Object> clearTables() {
        Map<String, Object> result = new HashMap<>();
        // Blocked with status "25" when the order DAO reports orders for id 0; otherwise all
        // tables are cleared.
        daoFactory.runInTransaction(new ClearTablesTask(this, result));
        return result;
    }

    // 插入餐桌table
    public final Map<String, Object> insertTables(List<Table> tables) {
        Map<String, Object> result = new HashMap<>();
        daoFactory.runInTransaction(new InsertTablesTask(this, tables, result));
        return result;
    }

    // 插入餐桌table
    public final Map<String, Object> insertTable(Table table) {
        Map<String, Object> result = new HashMap<>();
        daoFactory.runInTransaction(new InsertTableTask(this, table, result));
        return result;
    }

    // 更新餐桌table
    public final Map<String, Object> updateTable(Table table) {
        Map<String, Object> result = new HashMap<>();
        // Returns the full table list after the update, like the insert calls.
        daoFactory.runInTransaction(new UpdateTableTask(this, table, result));
        return result;

    }

    // 批量更新餐桌Sequence
    public final Map<String, Object> updateTableSequence(Map<String, Integer> map) {
        Map<String, Object> result = new HashMap<>();
        // The map goes to tableDao.updateSequence as is; only status "1" comes back, with no table
        // list.
        daoFactory.runInTransaction(new UpdateTableStatusTask(this, map, result));
        return result;
    }

    // 获取所有餐桌
    public final Map<String, Object> listTables() {
        Map<String, Object> result = new HashMap<>();
        TransactionBody body = new ListTablesTask(this, result);
        body.execute();
        return result;
    }

    // 获取所有餐桌组
    public final Map<String, Object> listTableGroups() {
        Map<String, Object> result = new HashMap<>();
        TransactionBody body = new ListAllTableGroupsTask(this, result);
        body.execute();
        return result;
    }

}
