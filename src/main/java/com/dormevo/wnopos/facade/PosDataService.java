package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.service.TableService;
import com.dormevo.wnopos.service2.RemoteTableService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The table screen's data: the tables of one group with their order status, from the remote table
 * service when the server setting is on, otherwise from the local table service.
 */
public final class PosDataService {
    private AppPreferences settings;
    private Context context;
    private RemoteTableService tableCrossService;
    private TableService tableService;

    public PosDataService(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.tableCrossService = new RemoteTableService(context);
        this.tableService = new TableService();
    }

    public Map<String, Object> loadTablesByGroup(int tableGroupId) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = tableCrossService.fetchTablesByGroup(tableGroupId);
        } else {
            result = tableService.listTables(tableGroupId);
        }
        return result;
    }
}
