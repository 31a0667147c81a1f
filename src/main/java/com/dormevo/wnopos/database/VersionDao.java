package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * The Data Access Object (DAO) for the version table: one row per synced table with the version of
 * the server data it holds (entity Versoin).
 */
public final class VersionDao {

    private final SQLiteDatabase db;

    public VersionDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Table name to version, as sent to the server to ask which tables changed.
     */
    public Map<String, Integer> getVersionMap() {
        Map<String, Integer> versionMap = new HashMap<String, Integer>();
        Cursor cursor = db.query("rest_version", new String[] { "tableName", "tableVersion" }, null, null, null, null, null);
        while (cursor.moveToNext()) {
            versionMap.put(cursor.getString(0), cursor.getInt(1));
        }
        cursor.close();
        return versionMap;
    }

    /**
     * Stores the version of one table, adding its row if the table has none yet.
     */
    public void updateVersion(String tableName, int version) {
        ContentValues values = new ContentValues();
        values.put("tableVersion", version);
        if (db.update("rest_version", values, "tableName=?", new String[] { tableName }) == 0) {
            values.put("tableName", tableName);
            db.insert("rest_version", null, values);
        }
    }
}
