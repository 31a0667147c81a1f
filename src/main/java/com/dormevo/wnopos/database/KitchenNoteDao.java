package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.KitchenNote;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Data Access Object (DAO) for kitchen notes. The notes an item offers are chosen by group
 * (rest_kitchen_note_group, whose ids the item keeps in kitchenNoteGroupIds); the notes of a group
 * are in rest_kitchen_note.
 */
public final class KitchenNoteDao {

    private final SQLiteDatabase db;

    public KitchenNoteDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * All kitchen note groups by name.
     */
    public List<KitchenNote> findAll() {
        List<KitchenNote> notes = new ArrayList<KitchenNote>();
        Cursor cursor = db.rawQuery("select id, name from rest_kitchen_note_group order by name asc", null);
        while (cursor.moveToNext()) {
            KitchenNote note = new KitchenNote();
            note.setId(cursor.getInt(0));
            note.setName(cursor.getString(1));
            notes.add(note);
        }
        cursor.close();
        return notes;
    }

    /**
     * Group id to name, for choosing groups on an item.
     */
    public Map<String, String> listOptions() {
        Map<String, String> options = new LinkedHashMap<String, String>();
        for (KitchenNote note : findAll()) {
            options.put(String.valueOf(note.getId()), note.getName());
        }
        return options;
    }

    public void insert(KitchenNote note) {
        ContentValues values = new ContentValues();
        values.put("name", note.getName());
        db.insert("rest_kitchen_note_group", null, values);
    }

    public void update(KitchenNote note) {
        ContentValues values = new ContentValues();
        values.put("name", note.getName());
        db.update("rest_kitchen_note_group", values, "id=?", new String[] { String.valueOf(note.getId()) });
    }

    /**
     * Deletes a group with its notes.
     */
    public void deleteById(int id) {
        db.delete("rest_kitchen_note", "groupId=?", new String[] { String.valueOf(id) });
        db.delete("rest_kitchen_note_group", "id=?", new String[] { String.valueOf(id) });
    }

    /**
     * The names of the notes in one group.
     */
    public List<String> findById(int groupId) {
        List<String> names = new ArrayList<String>();
        Cursor cursor = db.rawQuery("select name from rest_kitchen_note where groupId=? order by id asc",
                new String[] { String.valueOf(groupId) });
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        return names;
    }

    public void deleteAllGroups() {
        db.delete("rest_kitchen_note_group", null, null);
    }

    /**
     * Sync: the groups keep the ids the server gave them.
     */
    public void insertAllGroups(List<KitchenNote> groups) {
        for (KitchenNote group : groups) {
            ContentValues values = new ContentValues();
            values.put("id", group.getId());
            values.put("name", group.getName());
            db.insert("rest_kitchen_note_group", null, values);
        }
    }

    public void deleteAllNotes() {
        db.delete("rest_kitchen_note", null, null);
    }

    /**
     * Sync: the notes keep the ids the server gave them.
     */
    public void insertAllNotes(List<KitchenNote> notes) {
        for (KitchenNote note : notes) {
            ContentValues values = new ContentValues();
            values.put("id", note.getId());
            values.put("groupId", note.getGroupId());
            values.put("name", note.getName());
            db.insert("rest_kitchen_note", null, values);
        }
    }
}
