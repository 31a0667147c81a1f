/*
 * Maps menu items between Item beans and rows of rest_item. Every read goes through readItems,
 * which takes a where clause with its arguments and builds one Item per row in sequence-then-rowid
 * order. Every full write goes through toValues, so the two must cover the same columns. Narrower
 * writes change one column of one item by rowid (setColumn) or of a whole category by categoryid
 * (setCategoryColumn, setCategoryTaxes). The caller supplies the database handle, which all
 * methods share; none of them opens a transaction or closes it.
 */
package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Data Access Object (DAO) for menu items (rest_item; the id is the rowid).
 */
public final class DeviceDao {

    /**
     * Column order fixes the cursor indices read in readItems.
     */
    private static final String[] columns = { "rowid as _id", "name", "kitchenItemName", "categoryid", "price",
            "takeOutPrice", "memberPrice1", "memberPrice2", "memberPrice3", "cost", "qty", "askPrice", "scale",
            "modifierMust", "kitchenNoteMust", "modifierGroupIds", "kitchenNoteGroupIds", "printerId",
            "kitchenDisplayIds", "tax1Id", "tax2Id", "tax3Id", "takeoutTax1Id", "takeoutTax2Id", "takeoutTax3Id",
            "barCode1", "barCode2", "barCode3", "background", "fontColor", "sequence", "image", "enable",
            "stopSaleZeroQty", "warn", "warnQty" };

    private final SQLiteDatabase db;

    public DeviceDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * The enabled items of a category for ordering, at their stored prices: an order line takes
     * that price and the order adds the tax, so the tax settings passed change nothing here.
     */
    public List<Item> queryItems(long categoryId, boolean itemPriceIncludeTax, double tax1, double tax2, double tax3,
            int decimalPlace) {
        // Only rows with enable=1 qualify, so disabled items never appear in this list; the
        // category id is bound as a string argument.
        return readItems("categoryid=? and enable=1", new String[] { String.valueOf(categoryId) });
    }

    public List<Item> loadAllItems() {
        // A null selection with null arguments reads the whole table, disabled items included.
        return readItems(null, null);
    }

    /**
     * Every item of a category, enabled or not.
     */
    public List<Item> listByCategory(long categoryId) {
        return readItems("categoryid=?", new String[] { String.valueOf(categoryId) });
    }

    /**
     * One item; null if there is none. With onlyEnabled a disabled item is not found.
     */
    public Item findItem(long itemId, boolean onlyEnabled) {
        // The id is matched against rowid, which readItems returns as _id at cursor index 0.
        List<Item> items = readItems(onlyEnabled ? "rowid=? and enable=1" : "rowid=?", new String[] { String.valueOf(itemId) });
        // rowid is unique, so the list holds at most one item, and an empty list gives null.
        return items.isEmpty() ? null : items.get(0);
    }

    /**
     * True if some item prints on the printer.
     */
    public boolean queryFlag(int printerId) {
        // printerId holds a comma-joined id list, and wrapping both the column and the pattern in
        // commas matches whole ids only: a stored "2,15" becomes ",2,15,", which matches "%,15,%"
        // for printer 15 but not "%,5,%" for printer 5.
        Cursor cursor = db.rawQuery("select count(*) from rest_item where ','||printerId||',' like ?",
                new String[] { "%," + printerId + ",%" });
        // count(*) returns one row, and any count above zero means at least one item lists the
        // printer.
        boolean used = cursor.moveToFirst() && cursor.getInt(0) > 0;
        cursor.close();
        return used;
    }

    /**
     * Inserts a new item (id 0) or updates a stored one; a new item takes its row id.
     */
    public void save(Item item) {
        ContentValues values = toValues(item);
        // An id of 0 marks an unsaved item; any other id is taken as an existing rowid, and an
        // update that matches no row changes nothing.
        if (item.getId() == 0) {
            // db.insert returns the new rowid, which is written back so that a later save of the
            // same object updates the row instead of inserting again.
            item.setId(db.insert("rest_item", null, values));
        } else {
            db.update("rest_item", values, "rowid=?", new String[] { String.valueOf(item.getId()) });
        }
    }

    /**
     * Each item goes through save in list order, so new items get ids and stored ones are updated;
     * no transaction wraps the loop.
     */
    public void saveAll(List<Item> items) {
        for (Item item : items) {
            save(item);
        }
    }

    public void delete(Item item) {
        db.delete("rest_item", "rowid=?", new String[] { String.valueOf(item.getId()) });
    }

    public void deleteAll() {
        // A null where clause deletes every row.
        db.delete("rest_item", null, null);
    }

    /**
     * Sync: the items keep the ids the server gave them.
     */
    public void insertAll(List<Item> items) {
        // toValues leaves out the id, so it is added here as rowid, and unlike save no id is
        // written back.
        for (Item item : items) {
            ContentValues values = toValues(item);
            // With an explicit rowid SQLite stores the row under that id; if the id is already
            // taken, db.insert returns -1 for that item and the loop goes on.
            values.put("rowid", item.getId());
            db.insert("rest_item", null, values);
        }
    }

    /**
     * Sets the sort position of each item; the key is the item id.
     */
    public void sort(Map<String, Integer> sequenceMap) {
        // One ContentValues is reused, and put replaces the sequence on each pass, so each update
        // carries only its own entry's value.
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Integer> entry : sequenceMap.entrySet()) {
            values.put("sequence", entry.getValue());
            // The map key is bound unchanged as the rowid argument; a key that matches no item
            // updates nothing.
            db.update("rest_item", values, "rowid=?", new String[] { entry.getKey() });
        }
    }

    public void enable(long itemId) {
        // Stored as 1, the value that queryItems and findItem filter on.
        setColumn(itemId, "enable", 1);
    }

    public void disable(long itemId) {
        // 0 hides the item from queryItems and from findItem with onlyEnabled, but loadAllItems
        // and listByCategory still return it.
        setColumn(itemId, "enable", 0);
    }

    /**
     * The category-wide settings of the item screen: every item of the category gets the printers
     * (setCategoryPrinters), kitchen displays (setCategoryKitchenDisplays), modifier groups
     * (setCategoryModifierGroups) or kitchen note groups (setCategoryKitchenNotes) given as ids
     * joined with ",".
     */
    public void setCategoryPrinters(long categoryId, String printerIds) {
        // The string replaces each item's previous value; it is not merged with the ids already
        // stored.
        setCategoryColumn(categoryId, "printerId", printerIds);
    }

    public void setCategoryKitchenDisplays(long categoryId, String kitchenDisplayIds) {
        setCategoryColumn(categoryId, "kitchenDisplayIds", kitchenDisplayIds);
    }

    public void setCategoryModifierGroups(long categoryId, String modifierGroupIds) {
        setCategoryColumn(categoryId, "modifierGroupIds", modifierGroupIds);
    }

    public void setCategoryKitchenNotes(long categoryId, String kitchenNoteGroupIds) {
        setCategoryColumn(categoryId, "kitchenNoteGroupIds", kitchenNoteGroupIds);
    }

    /**
     * Sets the taxes (mode 1) or take-out taxes (mode 2) of every item of the category; tax slot N
     * holds N when chosen, else 0.
     */
    public void setCategoryTaxes(long categoryId, int tax1Id, int tax2Id, int tax3Id, int mode) {
        // Any mode other than 2 writes the dine-in columns; mode 2 gives takeoutTax1Id,
        // takeoutTax2Id and takeoutTax3Id.
        String prefix = mode == 2 ? "takeoutTax" : "tax";
        ContentValues values = new ContentValues();
        values.put(prefix + "1Id", tax1Id);
        values.put(prefix + "2Id", tax2Id);
        values.put(prefix + "3Id", tax3Id);
        db.update("rest_item", values, "categoryid=?", new String[] { String.valueOf(categoryId) });
    }

    /**
     * Updates every item whose categoryid matches, whether enabled or not.
     */
    private void setCategoryColumn(long categoryId, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        db.update("rest_item", values, "categoryid=?", new String[] { String.valueOf(categoryId) });
    }

    private void setColumn(long itemId, String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        db.update("rest_item", values, "rowid=?", new String[] { String.valueOf(itemId) });
    }

    /**
     * Holds every column of the columns array except rowid, so an update from save never changes
     * the id.
     */
    private ContentValues toValues(Item item) {
        ContentValues values = new ContentValues();
        values.put("name", item.getName());
        values.put("kitchenItemName", item.getKitchenItemName());
        values.put("categoryid", item.getCategoryId());
        values.put("price", item.getPrice());
        values.put("takeOutPrice", item.getTakeOutPrice());
        values.put("memberPrice1", item.getMemberPrice1());
        values.put("memberPrice2", item.getMemberPrice2());
        values.put("memberPrice3", item.getMemberPrice3());
        values.put("cost", item.getCost());
        values.put("qty", item.getQty());
        values.put("askPrice", item.isAskPrice());
        values.put("scale", item.isScale());
        values.put("modifierMust", item.isModifierMust());
        values.put("kitchenNoteMust", item.isKitchenNoteMust());
        values.put("modifierGroupIds", item.getModifierGroupIds());
        values.put("kitchenNoteGroupIds", item.getKitchenNoteGroupIds());
        values.put("printerId", item.getPrinterIds());
        values.put("kitchenDisplayIds", item.getKitchenDisplayIds());
        values.put("tax1Id", item.getTax1Id());
        values.put("tax2Id", item.getTax2Id());
        values.put("tax3Id", item.getTax3Id());
        values.put("takeoutTax1Id", item.getTakeoutTax1Id());
        values.put("takeoutTax2Id", item.getTakeoutTax2Id());
        values.put("takeoutTax3Id", item.getTakeoutTax3Id());
        values.put("barCode1", item.getBarCode1());
        values.put("barCode2", item.getBarCode2());
        values.put("barCode3", item.getBarCode3());
        values.put("background", item.getBackground());
        values.put("fontColor", item.getFontColor());
        values.put("sequence", item.getSequence());
        values.put("image", item.getImage());
        values.put("enable", item.isEnable());
        values.put("stopSaleZeroQty", item.isStopSaleZeroQty());
        values.put("warn", item.isWarn());
        values.put("warnQty", item.getWarnQty());
        return values;
    }

    /**
     * The cursor indices below follow the order of the columns array, so a column added or moved
     * there must be matched here and in toValues.
     */
    private List<Item> readItems(String selection, String[] args) {
        List<Item> items = new ArrayList<Item>();
        Cursor c = db.query("rest_item", columns, selection, args, null, null, "sequence asc, rowid asc");
        while (c.moveToNext()) {
            Item item = new Item();
            item.setId(c.getLong(0));
            item.setName(c.getString(1));
            item.setKitchenItemName(c.getString(2));
            item.setCategoryId(c.getLong(3));
            item.setPrice(c.getDouble(4));
            item.setTakeOutPrice(c.getDouble(5));
            item.setMemberPrice1(c.getDouble(6));
            item.setMemberPrice2(c.getDouble(7));
            item.setMemberPrice3(c.getDouble(8));
            item.setCost(c.getDouble(9));
            item.setQty(c.getDouble(10));
            // Flags are read from integer columns, and only 1 counts as true.
            item.setAskPrice(c.getInt(11) == 1);
            item.setScale(c.getInt(12) == 1);
            item.setModifierMust(c.getInt(13) == 1);
            item.setKitchenNoteMust(c.getInt(14) == 1);
            item.setModifierGroupIds(c.getString(15));
            item.setKitchenNoteGroupIds(c.getString(16));
            item.setPrinterIds(c.getString(17));
            item.setKitchenDisplayIds(c.getString(18));
            item.setTax1Id(c.getInt(19));
            item.setTax2Id(c.getInt(20));
            item.setTax3Id(c.getInt(21));
            item.setTakeoutTax1Id(c.getInt(22));
            item.setTakeoutTax2Id(c.getInt(23));
            item.setTakeoutTax3Id(c.getInt(24));
            item.setBarCode1(c.getString(25));
            item.setBarCode2(c.getString(26));
            item.setBarCode3(c.getString(27));
            item.setBackground(c.getString(28));
            item.setFontColor(c.getString(29));
            item.setSequence(c.getInt(30));
            item.setImage(c.getBlob(31));
            item.setEnable(c.getInt(32) == 1);
            item.setStopSaleZeroQty(c.getInt(33) == 1);
            item.setWarn(c.getInt(34) == 1);
            item.setWarnQty(c.getDouble(35));
            items.add(item);
        }
        c.close();
        return items;
    }
}
