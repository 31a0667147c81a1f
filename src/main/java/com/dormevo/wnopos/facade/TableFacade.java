/*
 * Maintains the dining tables: deleting one or all, saving one or a batch, updating a table or the
 * display order, and listing tables and table groups. Each call picks the remote table service or
 * the local table store by the server-enabled preference at that moment. In server mode, table
 * groups come from a separate remote table-group service. Offline, they come from the same local
 * table store. Results are the chosen backend's maps, returned untouched.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.service.LocalTableDao;
import com.dormevo.wnopos.service2.RemoteTableService;
import com.dormevo.wnopos.service2.TableGroupService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TableFacade {
    private AppPreferences settings;
    private Context context;
    private RemoteTableService tableCrossService;
    private TableGroupService tableGroupService;
    private LocalTableDao tableService;

    public TableFacade(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.tableCrossService = new RemoteTableService(this.context);
        this.tableGroupService = new TableGroupService(this.context);
        this.tableService = new LocalTableDao();
    }

    public Map<String, Object> deleteTable(long id) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = tableCrossService.deleteTable(id);
        } else {
            result = tableService.deleteTable(id);
        }
        return result;

    }

    /**
     * Removes every table: the server deletes them remotely, while offline the local store clears
     * its tables.
     */
    public Map<String, Object> deleteAllTables() {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = tableCrossService.deleteAllTables();
        } else {
            result = tableService.clearTables();
        }
        return result;
    }

    /**
     * The batch goes to either backend in one call rather than table by table.
     */
    public Map<String, Object> saveTables(List<Table> tableList) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = tableCrossService.saveTables(tableList);
        } else {
            result = tableService.insertTables(tableList);
        }
        return result;
    }

    /**
     * In server mode, saving and updating one table both call the same remote save, so it receives
     * both new and changed tables. Locally, insert and update are separate calls.
     */
    public Map<String, Object> saveTable(Table table) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = tableCrossService.saveTable(table);
        } else {
            result = tableService.insertTable(table);
        }
        return result;
    }

    public Map<String, Object> updateTable(Table table) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = tableCrossService.saveTable(table);
        } else {
            result = tableService.updateTable(table);
        }
        return result;
    }

    /**
     * Keys are strings and values are positions. The map is handed over exactly as the caller
     * built it.
     */
    public Map<String, Object> updateTableSequence(Map<String, Integer> tableMap) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = tableCrossService.updateTableSequence(tableMap);
        } else {
            result = tableService.updateTableSequence(tableMap);
        }
        return result;
    }

    public Map<String, Object> fetchTables() {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = tableCrossService.fetchTables();
        } else {
            result = tableService.listTables();
        }
        return result;
    }

    /**
     * Uses the same remote service as TableGroupFacade, but offline it reads groups through the
     * table store rather than the group store.
     */
    public Map<String, Object> fetchTableGroups() {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = tableGroupService.fetchTableGroups();
        } else {
            result = tableService.listTableGroups();
        }
        return result;
    }
}
