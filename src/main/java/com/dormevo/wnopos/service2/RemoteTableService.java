package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.wnopos.bean.Table;

import java.util.List;
import java.util.Map;

/**
 * Client for the table endpoints (mgrTableService/...). Replies holding a table "name" are parsed
 * as the table list.
 */
public final class RemoteTableService extends ServiceClientBase {

    public RemoteTableService(Context context) {
        super(context);
    }

    /** Deletes the table with this id; 25 while it has an open order. */
    public final Map<String, Object> deleteTable(long tableId) {
        return send("mgrTableService/delete.action", body("tableId", tableId), "name", new TableListTypeA(this).getType());
    }

    /** Deletes every table; the server answers 1, or 25 while one has an open order. */
    public final Map<String, Object> deleteAllTables() {
        return send("mgrTableService/deleteAll.action", body(), null, null);
    }

    public final Map<String, Object> saveTables(List<Table> tables) {
        return send("mgrTableService/addAll.action", body("tableList", tables), "name", new TableListTypeB(this).getType());
    }

    /** Adds the table when its id is 0, else replaces it. */
    public final Map<String, Object> saveTable(Table table) {
        return send("mgrTableService/addUpdate.action", body("table", table), "name", new TableListTypeC(this).getType());
    }

    /** Sends {"sequenceMap":{"<id>":sequence}}; the server answers 1. */
    public final Map<String, Object> updateTableSequence(Map<String, Integer> sequenceMap) {
        return send("mgrTableService/updateSequence.action", body("sequenceMap", sequenceMap), null, null);
    }

    /** All tables with their open-order status. */
    public final Map<String, Object> fetchTables() {
        return send("mgrTableService/fetch.action", null, "name", new TableListTypeD(this).getType());
    }

    /** The tables of one group with their open-order status. */
    public final Map<String, Object> fetchTablesByGroup(int tableGroupId) {
        return send("mgrTableService/fetchByGroup.action", body("tableGroupId", tableGroupId), "name",
                new TableListType().getType());
    }
}
