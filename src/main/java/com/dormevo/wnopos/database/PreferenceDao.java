/*
 * Keeps string preferences as keyName/keyValue rows in rest_preference. insertAll adds one row per
 * map entry without removing existing rows, and getAll reads every row back into a map, so
 * deleteAll is the step that clears old values before a full rewrite.
 */
package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class PreferenceDao {

    private static final String[] columns = { "keyName", "keyValue" };
    private final SQLiteDatabase db;

    public PreferenceDao(SQLiteDatabase db) {
        this.db = db;
    }

    public void deleteAll() {
        db.delete("rest_preference", null, null);
    }

    public void insertAll(Map<String, String> preferenceValues) {
        ContentValues values1 = new ContentValues();
        for (Iterator<Map.Entry<String, String>> it = preferenceValues
                .entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, String> entry = it.next();
            // One ContentValues is reused for every entry, so clearing it keeps values from the
            // previous entry out of the next insert.
            values1.clear();
            values1.put("keyName", entry.getKey());
            values1.put("keyValue", entry.getValue());
            db.insert("rest_preference", null, values1);
        }
    }

    public Map<String, String> getAll() {
        Map<String, String> preferenceValues = new HashMap<>();

        boolean distinct = false;
        String having = null;
        String orderBy = null;
        String groupBy = null;
        Cursor cursor = db.query(distinct, "rest_preference", columns, null,
                null, groupBy, having, orderBy, null);
        if (cursor.moveToFirst()) {
            do {
                // If several rows share a keyName, each put overwrites the last, so the value from
                // whichever row the cursor returns last is kept; with no ORDER BY that row order
                // is not set.
                preferenceValues.put(cursor.getString(0), cursor.getString(1));
            } while (cursor.moveToNext());

        }
        cursor.close();
        return preferenceValues;
    }

}
