package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.Modifier;
import com.dormevo.wnopos.bean.ModifierGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The Data Access Object (DAO) for modifiers (rest_modifier; the id is the rowid, groupId points
 * at rest_modifier_group).
 */
public final class ModifierDao {

    private final SQLiteDatabase db;

    public ModifierDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * The groups named in an item's comma-separated id list, each with its modifiers at their
     * stored prices: the order line takes that price and the order adds the tax, so the tax
     * settings passed change nothing here.
     */
    public List<ModifierGroup> loadModifierGroups(String modifierGroupIds, int tax1Id, int tax2Id, int tax3Id,
            boolean itemPriceIncludeTax, double tax1, double tax2, double tax3, int decimalPlace) {
        List<ModifierGroup> groups = new ArrayList<ModifierGroup>();
        if (modifierGroupIds == null || modifierGroupIds.trim().length() == 0) {
            return groups;
        }
        for (String id : modifierGroupIds.split(",")) {
            Cursor cursor = db.rawQuery("select rowid, name, sequence from rest_modifier_group where rowid=?",
                    new String[] { id.trim() });
            if (cursor.moveToFirst()) {
                ModifierGroup group = new ModifierGroup();
                group.setId(cursor.getLong(0));
                group.setName(cursor.getString(1));
                group.setSequence(cursor.getInt(2));
                group.setModifiers(queryByGroup(group.getId()));
                groups.add(group);
            }
            cursor.close();
        }
        return groups;
    }

    /**
     * The modifiers of one group by sequence.
     */
    public List<Modifier> queryByGroup(long groupId) {
        List<Modifier> modifiers = new ArrayList<Modifier>();
        Cursor cursor = db.rawQuery("select rowid, groupId, name, price, cost, type from rest_modifier where groupId=?"
                + " order by sequence asc, rowid asc", new String[] { String.valueOf(groupId) });
        while (cursor.moveToNext()) {
            Modifier modifier = new Modifier();
            modifier.setId(cursor.getLong(0));
            modifier.setGroupId(cursor.getLong(1));
            modifier.setName(cursor.getString(2));
            modifier.setPrice(cursor.getDouble(3));
            modifier.setCost(cursor.getDouble(4));
            modifier.setType(cursor.getInt(5));
            modifiers.add(modifier);
        }
        cursor.close();
        return modifiers;
    }

    /**
     * Inserts a modifier; with keepId it keeps the id it has (sync), else it takes its row id.
     */
    void insert(Modifier modifier, boolean keepId) {
        ContentValues values = new ContentValues();
        if (keepId) {
            values.put("rowid", modifier.getId());
        }
        values.put("groupId", modifier.getGroupId());
        values.put("name", modifier.getName());
        values.put("price", modifier.getPrice());
        values.put("cost", modifier.getCost());
        values.put("type", modifier.getType());
        long id = db.insert("rest_modifier", null, values);
        if (!keepId) {
            modifier.setId(id);
        }
    }

    public void deleteAll() {
        db.delete("rest_modifier", null, null);
    }

    /**
     * Sync: the modifiers keep the ids the server gave them.
     */
    public void insertAll(List<Modifier> modifiers) {
        for (Modifier modifier : modifiers) {
            insert(modifier, true);
        }
    }
}
