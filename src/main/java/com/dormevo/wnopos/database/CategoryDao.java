package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Data Access Object (DAO) for menu categories (rest_category; the id is the rowid).
 */
public final class CategoryDao {

    /**
     * Column order fixes the cursor indices read in findAll.
     */
    private static final String[] columns = { "rowid as _id", "name", "backgroundColor", "fontColor", "sequence", "enable" };

    private final SQLiteDatabase db;

    public CategoryDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * All categories by sequence.
     */
    public List<Category> findAll() {
        List<Category> categories = new ArrayList<Category>();
        Cursor cursor = db.query("rest_category", columns, null, null, null, null, "sequence asc, rowid asc");
        while (cursor.moveToNext()) {
            Category category = new Category();
            category.setId(cursor.getLong(0));
            category.setName(cursor.getString(1));
            category.setBackgroundColor(cursor.getString(2));
            category.setFontColor(cursor.getString(3));
            category.setSequence(cursor.getInt(4));
            category.setEnable(cursor.getInt(5) == 1);
            categories.add(category);
        }
        cursor.close();
        return categories;
    }

    /**
     * All categories, each with its items, for the item editor.
     */
    public List<Category> findItemCategories() {
        List<Category> categories = findAll();
        DeviceDao itemDao = new DeviceDao(db);
        for (Category category : categories) {
            category.setItemList(itemDao.listByCategory(category.getId()));
        }
        return categories;
    }

    /**
     * True if an item belongs to the category; category 0 asks whether any item has a category.
     */
    public boolean isInUse(long categoryId) {
        Cursor cursor = categoryId == 0 ? db.rawQuery("select count(*) from rest_item where categoryid>0", null)
                : db.rawQuery("select count(*) from rest_item where categoryid=?", new String[] { String.valueOf(categoryId) });
        boolean inUse = cursor.moveToFirst() && cursor.getInt(0) > 0;
        cursor.close();
        return inUse;
    }

    public void delete(long id) {
        db.delete("rest_category", "rowid=?", new String[] { String.valueOf(id) });
    }

    public void deleteAll() {
        db.delete("rest_category", null, null);
    }

    /**
     * Sync: the categories keep the ids the server gave them.
     */
    public void insertAll(List<Category> categories) {
        for (Category category : categories) {
            ContentValues values = toValues(category);
            values.put("rowid", category.getId());
            db.insert("rest_category", null, values);
        }
    }

    /**
     * Inserts a new category (id 0) or updates a stored one; a new category takes its row id.
     */
    public void save(Category category) {
        ContentValues values = toValues(category);
        if (category.getId() == 0) {
            category.setId(db.insert("rest_category", null, values));
        } else {
            db.update("rest_category", values, "rowid=?", new String[] { String.valueOf(category.getId()) });
        }
    }

    public void saveAll(List<Category> categories) {
        for (Category category : categories) {
            save(category);
        }
    }

    /**
     * Sets the sort position of each category; the key is the category id.
     */
    public void sort(Map<String, Integer> sequenceMap) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Integer> entry : sequenceMap.entrySet()) {
            values.put("sequence", entry.getValue());
            db.update("rest_category", values, "rowid=?", new String[] { entry.getKey() });
        }
    }

    private ContentValues toValues(Category category) {
        ContentValues values = new ContentValues();
        values.put("name", category.getName());
        values.put("backgroundColor", category.getBackgroundColor());
        values.put("fontColor", category.getFontColor());
        values.put("sequence", category.getSequence());
        values.put("enable", category.isEnable());
        return values;
    }
}
