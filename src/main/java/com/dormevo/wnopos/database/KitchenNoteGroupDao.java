package com.dormevo.wnopos.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * The Data Access Object (DAO) for kitchen note groups (rest_kitchen_note_group). Its rows are read
 * and written through KitchenNoteDao, which manages a group together with its notes.
 */
public final class KitchenNoteGroupDao {

    private final SQLiteDatabase db;

    public KitchenNoteGroupDao(SQLiteDatabase db) {
        this.db = db;
    }
}
