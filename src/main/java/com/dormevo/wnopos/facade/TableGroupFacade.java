/*
 * Maintains table groups: deleting one or all, saving, updating and listing them. Each call is
 * routed by the server-enabled preference to the remote table-group service or the local group
 * store. The backend's result map is returned untouched. A plain list of groups is also available
 * from local storage alone.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.TableGroup;
import com.dormevo.wnopos.service.LocalTableGroupDao;
import com.dormevo.wnopos.service2.TableGroupService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TableGroupFacade {
    private AppPreferences settings;
    private Context context;
    private TableGroupService tableGroupCrossService;
    private LocalTableGroupDao tableGroupService;

    public TableGroupFacade(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.tableGroupCrossService = new TableGroupService(this.context);
        this.tableGroupService = new LocalTableGroupDao();
    }

    /**
     * Group ids are ints here, while table ids in TableFacade are longs.
     */
    public Map<String, Object> deleteTableGroup(int id) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = tableGroupCrossService.deleteTableGroup(id);
        } else {
            result = tableGroupService.deleteTableGroup(id);
        }
        return result;

    }

    public Map<String, Object> deleteAllTableGroups() {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = tableGroupCrossService.deleteAllTableGroups();
        } else {
            result = tableGroupService.clearTableGroups();
        }
        return result;
    }

    /**
     * Local data only, even in server mode; fetchTableGroups is the routed version.
     */
    public List<TableGroup> listTableGroups() {
        return tableGroupService.loadTableGroups();
    }

    /**
     * Saving and updating both use the remote add-or-update call. Offline they become separate
     * insert and update calls, so callers must use the one that matches the record.
     */
    public Map<String, Object> saveTableGroup(TableGroup tableGroup) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = tableGroupCrossService.addOrUpdateTableGroup(tableGroup);
        } else {
            result = tableGroupService.insertTableGroup(tableGroup);
        }
        return result;
    }

    public Map<String, Object> updateTableGroup(TableGroup tableGroup) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = tableGroupCrossService.addOrUpdateTableGroup(tableGroup);
        } else {
            result = tableGroupService.updateTableGroup(tableGroup);
        }
        return result;
    }

    /**
     * Offline this lists groups from the group store, whereas TableFacade.fetchTableGroups reads
     * them through the table store.
     */
    public Map<String, Object> fetchTableGroups() {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = tableGroupCrossService.fetchTableGroups();
        } else {
            result = tableGroupService.listTableGroups();
        }
        return result;
    }
}
