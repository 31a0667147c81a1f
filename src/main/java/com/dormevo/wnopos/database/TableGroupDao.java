/*
 * Reads and writes TableGroup beans in rest_table_group, keyed by tableGroupId, and checks
 * rest_table to tell whether a group is still in use. queryAll returns the groups in id order,
 * each with its receipt printer id. insert, update and delete map the name and receiptPrinterId of
 * the bean, and isInUse counts the tables that point at a group.
 */
package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.TableGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The Data Access Object (DAO) for table groups (rest_table_group, keyed by tableGroupId).
 */
public final class TableGroupDao {

    /**
     * The order of these names fixes the indices read in queryAll.
     */
    private static final String[] columns = { "tableGroupId", "name", "receiptPrinterId" };

    private final SQLiteDatabase db;

    public TableGroupDao(SQLiteDatabase db) {
        this.db = db;
    }

    public List<TableGroup> queryAll() {
        List<TableGroup> groups = new ArrayList<TableGroup>();
        Cursor cursor = db.query("rest_table_group", columns, null, null, null, null, "tableGroupId asc");
        while (cursor.moveToNext()) {
            TableGroup group = new TableGroup();
            group.setTableGroupId(cursor.getInt(0));
            group.setName(cursor.getString(1));
            group.setReceiptPrinterId(cursor.getInt(2));
            groups.add(group);
        }
        cursor.close();
        return groups;
    }

    /**
     * A group with id 0 is new and gets its id from the database; a synced group keeps its id.
     */
    public void insert(TableGroup group) {
        ContentValues values = new ContentValues();
        // An id of 0 or below is left out of the values, and the id that the insert returns is not
        // written back to the bean.
        if (group.getTableGroupId() > 0) {
            values.put("tableGroupId", group.getTableGroupId());
        }
        values.put("name", group.getName());
        values.put("receiptPrinterId", group.getReceiptPrinterId());
        db.insert("rest_table_group", null, values);
    }

    public void update(TableGroup group) {
        ContentValues values = new ContentValues();
        values.put("name", group.getName());
        values.put("receiptPrinterId", group.getReceiptPrinterId());
        // Only name and receiptPrinterId change; the group is found by its id.
        db.update("rest_table_group", values, "tableGroupId=?", new String[] { String.valueOf(group.getTableGroupId()) });
    }

    public void delete(int id) {
        db.delete("rest_table_group", "tableGroupId=?", new String[] { String.valueOf(id) });
    }

    public void clearAll() {
        // clearAll and deleteAll run the same statement: a null where clause removes every group.
        db.delete("rest_table_group", null, null);
    }

    public void deleteAll() {
        db.delete("rest_table_group", null, null);
    }

    /**
     * True if a table belongs to the group; group 0 asks whether any table belongs to any group.
     */
    public boolean isInUse(int groupId) {
        Cursor cursor = groupId == 0
                ? db.rawQuery("select count(*) from rest_table where tableGroupId>0", null)
                : db.rawQuery("select count(*) from rest_table where tableGroupId=?", new String[] { String.valueOf(groupId) });
        // count(*) always returns one row, so the count decides the result; for example, 3 tables
        // in group 2 give a count of 3, and isInUse(2) returns true.
        boolean inUse = cursor.moveToFirst() && cursor.getInt(0) > 0;
        cursor.close();
        return inUse;
    }
}
