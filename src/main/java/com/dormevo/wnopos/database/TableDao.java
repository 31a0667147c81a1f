package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Data Access Object (DAO) for dining tables (rest_table; the id is the rowid).
 */
public final class TableDao {

    /**
     * Column order fixes the cursor indices read in readTables.
     */
    private static final String[] columns = { "rowid as _id", "name", "tableGroupId", "sequence", "isOpen" };

    private final SQLiteDatabase db;

    public TableDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * All tables, by sequence.
     */
    public List<Table> queryAll() {
        return readTables(null, null);
    }

    /**
     * Tables of one table group with the waiter of their open order; group 0 gives every table.
     */
    public List<Table> queryTables(int tableGroupId) {
        List<Table> tables = tableGroupId == 0 ? readTables(null, null)
                : readTables("tableGroupId=?", new String[] { String.valueOf(tableGroupId) });
        for (Table table : tables) {
            Cursor cursor = db.rawQuery("select waiterName from rest_order where status=0 and tableid=? order by rowid",
                    new String[] { String.valueOf(table.getId()) });
            if (cursor.moveToFirst()) {
                table.setWaiterName(cursor.getString(0));
            }
            cursor.close();
        }
        return tables;
    }

    /**
     * Every table except the given one (the targets of a table transfer).
     */
    public List<Table> queryTablesByTableId(long tableId) {
        return readTables("rowid<>?", new String[] { String.valueOf(tableId) });
    }

    /**
     * Tables whose name contains the filter; a null or empty filter gives every table.
     */
    public List<Table> getTables(String filter) {
        if (filter == null || filter.length() == 0) {
            return readTables(null, null);
        }
        return readTables("name like ?", new String[] { "%" + filter + "%" });
    }

    public void insert(Table table) {
        db.insert("rest_table", null, toValues(table));
    }

    public void insert(List<Table> tables) {
        for (Table table : tables) {
            insert(table);
        }
    }

    /**
     * Sync: the tables keep the ids the server gave them.
     */
    public void insertAll(List<Table> tables) {
        for (Table table : tables) {
            ContentValues values = toValues(table);
            values.put("rowid", table.getId());
            db.insert("rest_table", null, values);
        }
    }

    public void update(Table table) {
        db.update("rest_table", toValues(table), "rowid=?", new String[] { String.valueOf(table.getId()) });
    }

    public void delete(long id) {
        db.delete("rest_table", "rowid=?", new String[] { String.valueOf(id) });
    }

    public void clearAll() {
        db.delete("rest_table", null, null);
    }

    public void deleteAll() {
        db.delete("rest_table", null, null);
    }

    /**
     * Sets the sort position of each table; the key is the table id.
     */
    public void updateSequence(Map<String, Integer> sequenceMap) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Integer> entry : sequenceMap.entrySet()) {
            values.put("sequence", entry.getValue());
            db.update("rest_table", values, "rowid=?", new String[] { entry.getKey() });
        }
    }

    private ContentValues toValues(Table table) {
        ContentValues values = new ContentValues();
        values.put("name", table.getName());
        values.put("tableGroupId", table.getTableGroupId());
        values.put("sequence", table.getSequence());
        return values;
    }

    private List<Table> readTables(String selection, String[] args) {
        List<Table> tables = new ArrayList<Table>();
        Cursor cursor = db.query("rest_table", columns, selection, args, null, null, "sequence asc, rowid asc");
        while (cursor.moveToNext()) {
            Table table = new Table();
            table.setId(cursor.getLong(0));
            table.setName(cursor.getString(1));
            table.setTableGroupId(cursor.getInt(2));
            table.setSequence(cursor.getInt(3));
            table.setOpen(cursor.getInt(4) == 1);
            tables.add(table);
        }
        cursor.close();
        return tables;
    }
}
