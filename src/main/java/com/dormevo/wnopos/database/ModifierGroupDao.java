package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.Modifier;
import com.dormevo.wnopos.bean.ModifierGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Data Access Object (DAO) for modifier groups (rest_modifier_group; the id is the rowid) and,
 * through ModifierDao, their modifiers.
 */
public final class ModifierGroupDao {

    private final SQLiteDatabase db;

    private final ModifierDao modifierDao;

    public ModifierGroupDao(SQLiteDatabase db) {
        this.db = db;
        this.modifierDao = new ModifierDao(db);
    }

    /**
     * All groups by sequence, each with its modifiers.
     */
    public List<ModifierGroup> queryAll() {
        List<ModifierGroup> groups = new ArrayList<ModifierGroup>();
        Cursor cursor = db.rawQuery("select rowid, name, sequence from rest_modifier_group order by sequence asc, rowid asc", null);
        while (cursor.moveToNext()) {
            ModifierGroup group = new ModifierGroup();
            group.setId(cursor.getLong(0));
            group.setName(cursor.getString(1));
            group.setSequence(cursor.getInt(2));
            group.setModifiers(modifierDao.queryByGroup(group.getId()));
            groups.add(group);
        }
        cursor.close();
        return groups;
    }

    /**
     * Group id to name, by sequence, for choosing groups on an item.
     */
    public Map<String, String> listOptions() {
        Map<String, String> options = new LinkedHashMap<String, String>();
        Cursor cursor = db.rawQuery("select rowid, name from rest_modifier_group order by sequence asc, rowid asc", null);
        while (cursor.moveToNext()) {
            options.put(String.valueOf(cursor.getLong(0)), cursor.getString(1));
        }
        cursor.close();
        return options;
    }

    /**
     * Inserts a new group (id 0) or updates a stored one, then replaces its modifiers with the
     * given ones.
     */
    public void save(ModifierGroup group, List<Modifier> modifiers) {
        ContentValues values = new ContentValues();
        values.put("name", group.getName());
        if (group.getId() == 0) {
            group.setId(db.insert("rest_modifier_group", null, values));
        } else {
            db.update("rest_modifier_group", values, "rowid=?", new String[] { String.valueOf(group.getId()) });
            db.delete("rest_modifier", "groupId=?", new String[] { String.valueOf(group.getId()) });
        }
        for (Modifier modifier : modifiers) {
            modifier.setGroupId(group.getId());
            modifierDao.insert(modifier, false);
        }
    }

    /**
     * Deletes the group with its modifiers.
     */
    public void delete(long id) {
        db.delete("rest_modifier", "groupId=?", new String[] { String.valueOf(id) });
        db.delete("rest_modifier_group", "rowid=?", new String[] { String.valueOf(id) });
    }

    /**
     * Sets the sort position of each group; the key is the group id.
     */
    public void sort(Map<String, Integer> sequenceMap) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Integer> entry : sequenceMap.entrySet()) {
            values.put("sequence", entry.getValue());
            db.update("rest_modifier_group", values, "rowid=?", new String[] { entry.getKey() });
        }
    }

    public void deleteAll() {
        db.delete("rest_modifier_group", null, null);
    }

    /**
     * Sync: the groups keep the ids the server gave them; their modifiers come separately.
     */
    public void insertAll(List<ModifierGroup> groups) {
        for (ModifierGroup group : groups) {
            ContentValues values = new ContentValues();
            values.put("rowid", group.getId());
            values.put("name", group.getName());
            values.put("sequence", group.getSequence());
            db.insert("rest_modifier_group", null, values);
        }
    }
}
