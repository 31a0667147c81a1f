/*
 * Reads and writes the inventory tables of a SQLite database for a point-of-sale app. It covers
 * stock items with their categories and locations, vendors, dated purchase, return, adjust, check
 * and transfer documents, and the recipes that link menu dishes and modifiers to stock items.
 * Every method works directly on the one database handle given to the constructor and keeps no
 * state between calls. The inventory_analysis table holds running stock per item and location;
 * item edits, transfers, order deduction and restoration all update it. Document headers get
 * numbers from generateNumber, and their lines go to inventory_operation_item, tagged by an
 * operation type code.
 */
package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.bean.Field;
import com.dormevo.wnopos.bean.InventoryAdjust;
import com.dormevo.wnopos.bean.InventoryAnalysis;
import com.dormevo.wnopos.bean.InventoryCheck;
import com.dormevo.wnopos.bean.InventoryDishCategory;
import com.dormevo.wnopos.bean.InventoryDishRecipe;
import com.dormevo.wnopos.bean.InventoryItem;
import com.dormevo.wnopos.bean.InventoryOperationItem;
import com.dormevo.wnopos.bean.InventoryPurchase;
import com.dormevo.wnopos.bean.InventoryReturn;
import com.dormevo.wnopos.bean.InventoryTransfer;
import com.dormevo.wnopos.bean.InventoryVendor;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.bean.Modifier;
import com.dormevo.wnopos.bean.ModifierGroup;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.OrderModifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds nothing but the database handle. Methods that run several statements, such as
 * insertTransfer, deleteCategory or deductOrderStock, open no transaction of their own, so any
 * atomicity is up to the caller.
 */
public final class InventoryDao {
    private final SQLiteDatabase db;

    public InventoryDao(SQLiteDatabase database) {
        this.db = database;
    }

    /**
     * Joins each analysis row to its location and category names, so rows whose location or
     * category id has no match are dropped by the inner join. whereClause is appended verbatim
     * after the join conditions. It must therefore begin with a connective such as " and ..." or
     * with an order by clause, and an empty string returns every joined row.
     */
    public final List<InventoryAnalysis> queryAnalysis(String whereClause) {
        List<InventoryAnalysis> analysisList = new ArrayList<>();
        String sql = "select itemName,unit,cost,qty,amount,l.name location,c.name category,a.id,itemId from inventory_analysis a,inventory_category c,inventory_location l where a.locationId=l.id and a.categoryId = c.id "
                + whereClause;
        Cursor cursor = this.db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            InventoryAnalysis analysis = new InventoryAnalysis();
            analysis.setItemName(cursor.getString(0));
            analysis.setUnit(cursor.getString(1));
            analysis.setCost(cursor.getDouble(2));
            analysis.setQty(cursor.getDouble(3));
            analysis.setAmount(cursor.getDouble(4));
            analysis.setLocation(cursor.getString(5));
            analysis.setCategory(cursor.getString(6));
            analysis.setId(cursor.getLong(7));
            analysis.setItemId(cursor.getLong(8));
            analysisList.add(analysis);
        }
        cursor.close();
        return analysisList;
    }

    /**
     * Uses the same join as queryAnalysis but keeps only rows with a positive cost, mapped into
     * operation items for document entry. The stored qty fills both qty and stockQty, so the
     * caller starts from the current stock.
     */
    public final List<InventoryOperationItem> queryCostedAnalysis() {
        List<InventoryOperationItem> analysisList = new ArrayList<>();
        String sql = "select itemName,unit,cost,qty,amount,l.name location,c.name category,a.id,itemId from inventory_analysis a,inventory_location l,inventory_category c where a.locationId = l.id and a.categoryId = c.id and cost>0";
        Cursor cursor = this.db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            InventoryOperationItem item = new InventoryOperationItem();
            item.setItemName(cursor.getString(0));
            item.setUnit(cursor.getString(1));
            item.setUnitPrice(cursor.getFloat(2));
            item.setQty(cursor.getFloat(3));
            item.setStockQty(cursor.getFloat(3));
            item.setAmount(cursor.getFloat(4));
            item.setLocation(cursor.getString(5));
            item.setCategory(cursor.getString(6));
            item.setId(cursor.getLong(7));
            item.setItemId(cursor.getLong(8));
            analysisList.add(item);
        }
        cursor.close();
        return analysisList;
    }

    /**
     * The column order is name then id, so index 1 holds the id and index 0 the name.
     */
    public final List<Field> queryLocations() {
        List<Field> locationList = new ArrayList<>();
        Cursor cursor = this.db
                .query("inventory_location", new String[]{"name", "id"},
                        null, null, null, null,
                        null);
        while (cursor.moveToNext()) {
            Field l = new Field();
            l.setId(cursor.getLong(1));
            l.setName(cursor.getString(0));
            locationList.add(l);
        }
        cursor.close();
        return locationList;
    }

    /**
     * Columns are read by alias name rather than position, so the select list can be reordered.
     * The item id is aliased as _id. Category and location names come from inner joins, so an item
     * with a dangling category or location id is omitted.
     */
    public final List<InventoryItem> queryItems() {
        List<InventoryItem> itemList = new ArrayList<>();
        String sql = "select itemName,purchaseUnit,stockUnit, purchaseStockRate, warmQty,c.name category,  l.name location,i.id _id from inventory_item i,inventory_location l, inventory_category c where i.locationId = l.id and i.categoryId= c.id";
        Cursor cursor = this.db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            InventoryItem item = new InventoryItem();
            item.setPurchaseUnit(cursor.getString(cursor.getColumnIndex("purchaseUnit")));
            item.setCategory(cursor.getString(cursor.getColumnIndex("category")));
            item.setItemName(cursor.getString(cursor.getColumnIndex("itemName")));
            item.setStockUnit(cursor.getString(cursor.getColumnIndex("stockUnit")));
            item.setWarmQty(cursor.getDouble(cursor.getColumnIndex("warmQty")));
            item.setPurchaseStockRate(
                    cursor.getDouble(cursor.getColumnIndex("purchaseStockRate")));
            item.setLocation(cursor.getString(cursor.getColumnIndex("location")));
            item.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            itemList.add(item);
        }
        cursor.close();
        return itemList;
    }

    /**
     * Inserts the item, then a matching inventory_analysis row starting at zero cost, quantity and
     * amount. This makes each item created here appear in stock reports under its location and
     * category.
     */
    public final void insertItem(InventoryItem item) {
        ContentValues cv = new ContentValues();
        cv.put("itemName", item.getItemName());
        cv.put("purchaseUnit", item.getPurchaseUnit());
        cv.put("stockUnit", item.getStockUnit());
        cv.put("purchaseStockRate", item.getPurchaseStockRate());
        cv.put("warmQty", item.getWarmQty());
        cv.put("categoryId", item.getCategoryId());
        cv.put("locationId", item.getLocationId());
        this.db.insert("inventory_item", null, cv);
        // Reads the new row's id back by item name and takes the first matching row. If nothing
        // matches, id stays -1, and that value is stored as the analysis row's itemId.
        String sql = "select id from inventory_item where itemName=?";
        long id = -1;
        Cursor cursor = this.db.rawQuery(sql, new String[]{String.valueOf(item.getItemName())});
        if (cursor.moveToNext()) {
            id = cursor.getLong(0);
        }
        cursor.close();
        // The ContentValues is reused for the analysis row, so it is cleared first; otherwise the
        // inventory_item columns such as purchaseUnit would be sent to inventory_analysis too.
        cv.clear();
        cv.put("itemId", id);
        cv.put("itemName", item.getItemName());
        // The analysis row counts in stock units, not purchase units.
        cv.put("unit", item.getStockUnit());
        cv.put("cost", 0);
        cv.put("qty", 0);
        cv.put("amount", 0);
        cv.put("locationId", item.getLocationId());
        cv.put("categoryId", item.getCategoryId());
        this.db.insert("inventory_analysis", null, cv);
    }

    /**
     * Writes the item, then copies its name, stock unit, category and location onto its analysis
     * rows, and its name and unit onto its recipe rows, all matched by itemId. The analysis cost,
     * qty and amount are left unchanged.
     */
    public final void updateItem(InventoryItem item) {
        String itemName = item.getItemName();
        String stockUnit = item.getStockUnit();
        long itemCategory = item.getCategoryId();
        long itemLocation = item.getLocationId();
        ContentValues cv = new ContentValues();
        cv.put("itemName", itemName);
        cv.put("purchaseUnit", item.getPurchaseUnit());
        cv.put("stockUnit", stockUnit);
        cv.put("purchaseStockRate", item.getPurchaseStockRate());
        cv.put("warmQty", item.getWarmQty());
        cv.put("categoryId", itemCategory);
        cv.put("locationId", itemLocation);
        this.db.update("inventory_item", cv, "id=?", new String[]{"" + item.getId()});

        cv.clear();
        cv.put("itemName", itemName);
        cv.put("unit", stockUnit);
        cv.put("categoryId", itemCategory);
        cv.put("locationId", itemLocation);
        this.db.update("inventory_analysis", cv, "itemId=?", new String[]{"" + item.getId()});

        cv.clear();
        cv.put("itemName", itemName);
        cv.put("unit", stockUnit);
        this.db.update("inventory_recipe", cv, "itemId=?", new String[]{"" + item.getId()});
    }

    /**
     * Removes the item and, by itemId, its stock rows and every recipe line that used it, so
     * dishes lose that ingredient.
     */
    public final void deleteItem(long id) {
        this.db.delete("inventory_item", "id=" + id, null);
        this.db.delete("inventory_analysis", "itemId=" + id, null);
        this.db.delete("inventory_recipe", "itemId=" + id, null);
    }

    public final List<Field> queryCategories() {
        List<Field> categoryList = new ArrayList<>();
        Cursor cursor = this.db
                .query("inventory_category", new String[]{"id", "name"}, null,
                        null, null, null, null);
        while (cursor.moveToNext()) {
            Field c = new Field();
            c.setId(cursor.getLong(0));
            c.setName(cursor.getString(1));
            categoryList.add(c);
        }
        cursor.close();
        return categoryList;
    }

    public final void insertCategory(String categoryName) {
        ContentValues cv = new ContentValues();
        cv.put("name", categoryName);
        this.db.insert("inventory_category", null, cv);
    }

    public final void updateCategory(Field f) {
        String sql = "update inventory_category set name = ? where id = " + f
                .getId();
        this.db.execSQL(sql, new Object[]{f.getName()});
    }

    /**
     * Deletes the category and, with it, every item filed under it, those items' recipe lines and
     * their analysis rows.
     */
    public final void deleteCategory(long categoryId) {
        this.db.delete("inventory_category", "id=?", new String[]{"" + categoryId});
        // Recipe lines are found through inventory_item, so this must run before the items are
        // deleted below. Once the items are gone, the subquery would match nothing and the recipe
        // lines would remain.
        String sqlRecipe =
                "delete from inventory_recipe where itemId in(select id from inventory_item where categoryId="
                        + categoryId + ")";
        this.db.execSQL(sqlRecipe);
        this.db.delete("inventory_item", "categoryId=?", new String[]{"" + categoryId});
        this.db.delete("inventory_analysis", "categoryId=?", new String[]{"" + categoryId});
    }

    public final void insertLocation(String name) {
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        this.db.insert("inventory_location", null, cv);
    }

    public final void updateLocation(Field l) {
        String name = l.getName();
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        this.db.update("inventory_location", cv, "id=?", new String[]{"" + l.getId()});
    }

    /**
     * Deletes the location and every item stored there, along with their recipe lines and analysis
     * rows.
     */
    public final void deleteLocation(long locationId) {
        this.db.delete("inventory_location", "id=?", new String[]{"" + locationId});
        // As in deleteCategory, the recipe cleanup reads inventory_item and so has to come before
        // the item delete.
        String sqlRecipe =
                "delete from inventory_recipe where itemId in(select id from inventory_item where locationId="
                        + locationId + ")";
        this.db.execSQL(sqlRecipe);
        this.db.delete("inventory_item", "locationId=?", new String[]{"" + locationId});
        this.db.delete("inventory_analysis", "locationId=?", new String[]{"" + locationId});
    }

    /**
     * Columns are requested as contactPerson, companyName, phone, email, address, id, so the id is
     * read from index 5.
     */
    public final List<InventoryVendor> queryVendors() {
        List<InventoryVendor> vendorList = new ArrayList<>();
        Cursor cursor = this.db
                .query("inventory_vendor", new String[]{"contactPerson", "companyName", "phone",
                        "email", "address", "id"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            InventoryVendor v = new InventoryVendor();
            v.setId(cursor.getLong(5));
            v.setContactPerson(cursor.getString(0));
            v.setCompanyName(cursor.getString(1));
            v.setPhone(cursor.getString(2));
            v.setEmail(cursor.getString(3));
            v.setAddress(cursor.getString(4));
            vendorList.add(v);
        }
        cursor.close();
        return vendorList;
    }

    public final void deleteVendor(long id) {
        this.db.delete("inventory_vendor", "id=" + id, null);
    }

    public final void updateVendor(InventoryVendor vendor) {
        ContentValues cv = new ContentValues();
        cv.put("contactPerson", vendor.getContactPerson());
        cv.put("companyName", vendor.getCompanyName());
        cv.put("phone", vendor.getPhone());
        cv.put("email", vendor.getEmail());
        cv.put("address", vendor.getAddress());
        // All five contact fields are overwritten, so a null field in the bean clears the stored
        // value.
        this.db.update("inventory_vendor", cv, "id=" + vendor.getId(), null);
    }

    public final void insertVendor(InventoryVendor vendor) {
        ContentValues cv = new ContentValues();
        cv.put("contactPerson", vendor.getContactPerson());
        cv.put("companyName", vendor.getCompanyName());
        cv.put("phone", vendor.getPhone());
        cv.put("email", vendor.getEmail());
        cv.put("address", vendor.getAddress());
        this.db.insert("inventory_vendor", null, cv);
    }

    /**
     * Unlike the return, transfer, adjust and check queries, this always filters. Both bounds are
     * inclusive and compared as stored text, so the arguments must use the same date format that
     * purchaseDate holds.
     */
    public final List<InventoryPurchase> queryPurchases(String startDate, String endDate) {
        List<InventoryPurchase> purchaseList = new ArrayList<>();
        String strWhere = " purchaseDate >= ? and purchaseDate <= ?";
        String[] whereArgs = new String[]{String.valueOf(startDate), String.valueOf(endDate)};
        Cursor cursor = this.db
                .query("inventory_purchase",
                        new String[]{"number", "vendorName", "purchaseDate", "creator", "remark",
                                "id"}, strWhere, whereArgs, null, null, null);
        while (cursor.moveToNext()) {
            InventoryPurchase p = new InventoryPurchase();
            p.setPurchaseNumber(cursor.getString(0));
            p.setVendorName(cursor.getString(1));
            p.setPurchaseDate(cursor.getString(2));
            p.setCreator(cursor.getString(3));
            p.setRemark(cursor.getString(4));
            p.setId(cursor.getLong(5));
            purchaseList.add(p);
        }
        cursor.close();
        return purchaseList;
    }

    /**
     * Numbers the purchase with the IP label and returns that number so the caller can attach
     * lines through insertOperationItem. The stored date is always the current one from
     * DateFormatUtil, whatever date the bean carries.
     */
    public final String insertPurchase(InventoryPurchase purchase) {
        String number = generateNumber("IP", "inventory_purchase", "number");
        ContentValues cv = new ContentValues();
        cv.put("number", number);
        cv.put("vendorName", purchase.getVendorName());
        cv.put("purchaseDate", DateFormatUtil.getCurrentDate());
        cv.put("creator", purchase.getCreator());
        cv.put("remark", purchase.getRemark());
        this.db.insert("inventory_purchase", null, cv);
        return number;
    }

    /**
     * Overwrites cost, qty and amount on every analysis row of the item, whatever its location;
     * the new values replace the old ones rather than being added to them.
     */
    public final void updateAnalysisAmounts(float cost,
                                            float qty,
                                            float amount,
                                            long itemId) {
        ContentValues cv = new ContentValues();
        cv.put("cost", cost);
        cv.put("qty", qty);
        cv.put("amount", amount);
        this.db.update("inventory_analysis", cv, "itemId=?", new String[]{"" + itemId});
    }

    /**
     * Builds the id list by appending "id , " for each purchase, then cuts at the last comma and
     * closes the parenthesis: ids 4 and 9 give "4 , 9 , " and then "4 , 9 )". The list must hold
     * at least one purchase, because with none there is no comma and substring receives -1.
     */
    public final void deletePurchases(List<InventoryPurchase> purchaseList) {
        String purchaseStr = "";
        for (InventoryPurchase p : purchaseList) {
            purchaseStr = purchaseStr + p.getId() + " , ";
        }
        purchaseStr = purchaseStr.substring(0, purchaseStr.lastIndexOf(",")) + ")";
        this.db.execSQL("delete from inventory_purchase where id in(" + purchaseStr);
        // Purchase lines carry operationType 0, so only those lines are removed for the given ids;
        // the other delete methods use 1 for returns, 2 for adjusts and 3 for checks.
        this.db.execSQL(
                "delete from inventory_operation_item where operationId in(" + purchaseStr +
                        " and operationType=0");
    }

    public final void deletePurchase(long id) {
        String sql = "delete from inventory_purchase where id = " + id;
        this.db.execSQL(sql);
        sql = "delete from inventory_operation_item where operationId = " + id +
                " and operationType=0";
        this.db.execSQL(sql);
    }

    /**
     * Uses the same id-list construction as deletePurchases and removes return lines tagged
     * operationType 1. The list must not be empty.
     */
    public final void deleteReturns(List<InventoryReturn> returnList) {
        String returnStr = "";
        for (InventoryReturn p : returnList) {
            returnStr = returnStr + p.getId() + " , ";
        }
        returnStr = returnStr.substring(0, returnStr.lastIndexOf(",")) + ")";
        this.db.execSQL("delete from inventory_return where id in(" + returnStr);
        this.db.execSQL("delete from inventory_operation_item where operationId in(" + returnStr +
                " and operationType=1");
    }

    public final void deleteReturn(long id) {
        String sql = "delete from inventory_return where id = " + id;
        this.db.execSQL(sql);
        sql = "delete from inventory_operation_item where operationId = " + id +
                " and operationType=1";
        this.db.execSQL(sql);
    }

    /**
     * Uses the same id-list construction as deletePurchases and removes check lines tagged
     * operationType 3. The list must not be empty.
     */
    public final void deleteChecks(List<InventoryCheck> checkList) {
        String checkStr = "";
        for (InventoryCheck p : checkList) {
            checkStr = checkStr + p.getId() + " , ";
        }
        checkStr = checkStr.substring(0, checkStr.lastIndexOf(",")) + ")";
        this.db.execSQL("delete from inventory_check where id in(" + checkStr);
        this.db.execSQL("delete from inventory_operation_item where operationId in(" + checkStr +
                " and operationType=3");
    }

    public final void deleteCheck(long id) {
        String sql = "delete from inventory_check where id = " + id;
        this.db.execSQL(sql);
        sql = "delete from inventory_operation_item where operationId = " + id +
                " and operationType=3";
        this.db.execSQL(sql);
    }

    /**
     * Uses the same id-list construction as deletePurchases and removes adjust lines tagged
     * operationType 2. The list must not be empty.
     */
    public final void deleteAdjusts(List<InventoryAdjust> adjustsList) {
        String adjustStr = "";
        for (InventoryAdjust p : adjustsList) {
            adjustStr = adjustStr + p.getId() + " , ";
        }
        adjustStr = adjustStr.substring(0, adjustStr.lastIndexOf(",")) + ")";
        this.db.execSQL("delete from inventory_adjust where id in(" + adjustStr);
        this.db.execSQL("delete from inventory_operation_item where operationId in(" + adjustStr +
                " and operationType=2");
    }

    public final void deleteAdjust(long id) {
        String sql = "delete from inventory_adjust where id = " + id;
        this.db.execSQL(sql);
        sql = "delete from inventory_operation_item where operationId = " + id +
                " and operationType=2";
        this.db.execSQL(sql);
    }

    /**
     * Records a transfer between two locations named in the bean and moves the stock, then returns
     * the full transfer list. Each line is stored under the transfer number rather than an
     * operation id, which is how queryTransferItems finds it. Stock moves by item name: the source
     * location's row is reduced, and the destination's row is increased or created.
     */
    public final List<InventoryTransfer> insertTransfer(InventoryTransfer transfer,
                                                        List<InventoryOperationItem> itemsList) {
        String number = generateNumber("IT", "inventory_transfer", "number");
        String fromLocationStr = transfer.getFromLocation();
        String toLocationStr = transfer.getToLocation();
        ContentValues cv = new ContentValues();
        cv.put("number", number);
        cv.put("transferDate", transfer.getTransferDate());
        cv.put("fromLocation", transfer.getFromLocation());
        cv.put("toLocation", toLocationStr);
        cv.put("creator", transfer.getCreator());
        cv.put("remark", transfer.getRemark());
        this.db.insert("inventory_transfer", null, cv);
        for (InventoryOperationItem i : itemsList) {
            cv.clear();
            cv.put("number", number);
            cv.put("itemName", i.getItemName());
            cv.put("unit", i.getUnit());
            cv.put("quantity", i.getQty());
            cv.put("unitPrice", i.getUnitPrice());
            cv.put("amount", i.getAmount());
            cv.put("operationType", 2);
            this.db.insert("inventory_operation_item", null, cv);
            // Quantity and amount are concatenated into the statement as numbers. The location is
            // resolved from its name by a subquery, so if the name has no location row, no
            // analysis row matches and nothing is subtracted.
            String sql =
                    "update inventory_analysis set qty=qty-" + i.getQty() + ",amount=amount-" +
                            i.getAmount() +
                            " where itemName=? and locationId=(select id from inventory_location where name=?)";
            this.db.execSQL(sql, new Object[]{i.getItemName(), fromLocationStr});
            sql =
                    "select itemName,unit,cost,qty,amount from inventory_analysis where itemName=? and locationId=(select id from inventory_location where name=?)";
            // Only the row count is used, to choose between adding to an existing destination row
            // and creating a new one.
            Cursor cursor =
                    this.db.rawQuery(sql,
                            new String[]{i.getItemName(), toLocationStr});
            if (cursor.getCount() != 0) {
                cursor.close();
                sql =
                        "update inventory_analysis set qty=qty+ " + i.getQty() + ",amount=amount+" +
                                i.getAmount()
                                + " where itemName=? and locationId=(select id from inventory_location where name=?)";
                this.db.execSQL(sql, new Object[]{i.getItemName(), toLocationStr});
            } else {
                cursor.close();
                // The destination has no row yet for this item, so one is created with the line's
                // unit price as cost and its quantity and amount as stock. For example, a line
                // with qty 5, unit price 2.0 and amount 10 yields a row with cost 2.0, qty 5 and
                // amount 10. Location and category ids are resolved by name and are -1 when
                // nothing matches.
                cv.clear();
                cv.put("itemId", i.getItemId());
                cv.put("itemName", i.getItemName());
                cv.put("unit", i.getUnit());
                cv.put("cost", "" + i.getUnitPrice());
                cv.put("qty", "" + i.getQty());
                cv.put("amount", "" + i.getAmount());
                cv.put("locationId", queryIdByName("inventory_location", toLocationStr));
                cv.put("categoryId", queryIdByName("inventory_category", i.getCategory()));
                this.db.insert("inventory_analysis", null, cv);
            }
        }
        // Empty dates turn off the date filter in queryTransfers, so every transfer is returned,
        // not only the new one.
        return queryTransfers("", "");
    }

    /**
     * Filters only when both dates are non-empty; if either is missing, every transfer is
     * returned. Both bounds are inclusive and compared as stored text.
     */
    public final List<InventoryTransfer> queryTransfers(String startDate, String endDate) {
        List<InventoryTransfer> transferList = new ArrayList<>();
        String where = null;
        String[] whereArgs = null;
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            where = " transferDate>=?  and transferDate<=?";
            whereArgs = new String[]{startDate, endDate};
        }
        Cursor cursor = this.db
                .query("inventory_transfer",
                        new String[]{"number", "transferDate", "fromLocation", "toLocation",
                                "creator", "remark"}, where, whereArgs, null, null, null);
        while (cursor.moveToNext()) {
            InventoryTransfer t = new InventoryTransfer();
            t.setTransferNumber(cursor.getString(0));
            t.setTransferDate(cursor.getString(1));
            t.setFromLocation(cursor.getString(2));
            t.setToLocation(cursor.getString(3));
            t.setCreator(cursor.getString(4));
            t.setRemark(cursor.getString(5));
            transferList.add(t);
        }
        cursor.close();
        return transferList;
    }

    /**
     * Returns the id of the first row whose name matches, or -1 when none does. The name goes
     * through String.valueOf, so a null name is searched as the text "null".
     */
    private long queryIdByName(String table, String name) {
        long id = -1;
        Cursor cursor = this.db.rawQuery("select id from " + table + " where name=?",
                new String[]{String.valueOf(name)});
        if (cursor.moveToFirst()) {
            id = cursor.getLong(0);
        }
        cursor.close();
        return id;
    }

    // Next number: label + date code + 4-digit counter, restarting at 0001 when the date code changes
    private String generateNumber(String label, String table, String column) {
        // max() returns the largest stored value of the column. An empty table yields a single row
        // holding null, which leads to the first-number branch below.
        String maxNumber = null;
        String sql = "select  max(" + column + ") from " + table;
        Cursor cursor = this.db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            maxNumber = cursor.getString(0);
        }
        cursor.close();
        // This is the prefix for numbers issued under the current date code; only the last four
        // characters of a matching maximum are treated as the counter.
        String numPattern = label + DateFormatUtil.getDateCode();
        if (maxNumber == null) {
            maxNumber = numPattern + "0001";
        } else if (maxNumber.contains(numPattern)) {
            String serial = String.valueOf(Integer.parseInt(
                    maxNumber.substring(maxNumber.length() - 4, maxNumber.length()))
                    + 1);
            switch (serial.length()) {
                case 1:
                    serial = "000".concat(serial);
                    break;
                case 2:
                    serial = "00".concat(serial);
                    break;
                case 3:
                    serial = "0".concat(serial);
                    break;
            }
            maxNumber = numPattern + serial;
        } else {
            // The maximum belongs to an earlier date code, so the counter restarts at 0001.
            maxNumber = numPattern + "0001";
        }
        return maxNumber;
    }

    /**
     * Uses the same filter rule as queryTransfers: unless both dates are given, every return is
     * listed.
     */
    public final List<InventoryReturn> queryReturns(String startDate, String endDate) {
        List<InventoryReturn> returnList = new ArrayList<>();
        String where = null;
        String[] whereArgs = null;
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            where = " returnDate>=? and returnDate<=?";
            whereArgs = new String[]{startDate, endDate};
        }
        Cursor cursor = this.db
                .query("inventory_return", new String[]{"number", "vendorName", "returnDate",
                        "creator", "remark", "id"}, where, whereArgs, null, null, null);
        while (cursor.moveToNext()) {
            InventoryReturn r = new InventoryReturn();
            r.setNumber(cursor.getString(0));
            r.setVendorName(cursor.getString(1));
            r.setReturnDate(cursor.getString(2));
            r.setCreator(cursor.getString(3));
            r.setRemark(cursor.getString(4));
            r.setId(cursor.getLong(5));
            returnList.add(r);
        }
        cursor.close();
        return returnList;
    }

    /**
     * Returns the lines of one purchase, return, adjust or check, matched by header id and by the
     * type code the delete methods use (0 purchase, 1 return, 2 adjust, 3 check). insertTransfer
     * writes its lines without an operationId, so transfer lines are read by number instead.
     */
    public final List<InventoryOperationItem> queryOperationItems(long operationId,
                                                                  int operationType) {
        List<InventoryOperationItem> poItemsList = new ArrayList<>();
        String sql =
                "select itemName, unit, quantity, unitPrice, amount from inventory_operation_item where operationId = "
                        +
                        operationId + " and operationType=" + operationType;
        Cursor cursor = this.db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            InventoryOperationItem poItem = new InventoryOperationItem();
            poItem.setItemName(cursor.getString(0));
            poItem.setUnit(cursor.getString(1));
            poItem.setQty(cursor.getFloat(2));
            poItem.setUnitPrice(cursor.getFloat(3));
            poItem.setAmount(cursor.getFloat(4));
            poItemsList.add(poItem);
        }
        cursor.close();
        return poItemsList;
    }

    /**
     * The lines of a transfer, stored under its number.
     */
    public final List<InventoryOperationItem> queryTransferItems(String number) {
        List<InventoryOperationItem> poItemsList = new ArrayList<>();
        // Within this class, only insertTransfer writes the number column of operation items.
        Cursor cursor = this.db.rawQuery(
                "select itemName, unit, quantity, unitPrice, amount from inventory_operation_item where number = ?",
                new String[]{number});
        while (cursor.moveToNext()) {
            InventoryOperationItem poItem = new InventoryOperationItem();
            poItem.setItemName(cursor.getString(0));
            poItem.setUnit(cursor.getString(1));
            poItem.setQty(cursor.getFloat(2));
            poItem.setUnitPrice(cursor.getFloat(3));
            poItem.setAmount(cursor.getFloat(4));
            poItemsList.add(poItem);
        }
        cursor.close();
        return poItemsList;
    }

    /**
     * Unlike insertPurchase, this keeps the return date supplied on the bean.
     */
    public final String insertReturn(InventoryReturn ir) {
        String number = generateNumber("IR", "inventory_return", "number");
        ContentValues cv = new ContentValues();
        cv.put("number", number);
        cv.put("vendorName", ir.getVendorName());
        cv.put("returnDate", ir.getReturnDate());
        cv.put("creator", ir.getCreator());
        cv.put("remark", ir.getRemark());
        this.db.insert("inventory_return", null, cv);
        return number;
    }

    /**
     * The SQL is built by hand, so the filter text carries its own where keyword. whereArgs stays
     * null when no filter applies, which matches a statement with no placeholders.
     */
    public final List<InventoryAdjust> queryAdjusts(String startDate, String endDate) {
        List<InventoryAdjust> adjustList = new ArrayList<>();

        String where = "";
        String[] whereArgs = null;
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            where = " where adjustDate>=? and adjustDate<=?";
            whereArgs = new String[]{startDate, endDate};
        }

        String sql =
                "select number,adjustDate, location, amount, creator, remark, id from inventory_adjust"
                        +
                        where;
        Cursor cursor = this.db.rawQuery(sql, whereArgs);
        while (cursor.moveToNext()) {
            InventoryAdjust adjust = new InventoryAdjust();
            adjust.setNumber(cursor.getString(0));
            adjust.setAdjustDate(cursor.getString(1));
            adjust.setLocation(cursor.getString(2));
            adjust.setAmount(cursor.getDouble(3));
            adjust.setCreator(cursor.getString(4));
            adjust.setRemark(cursor.getString(5));
            adjust.setId(cursor.getLong(6));
            adjustList.add(adjust);
        }
        cursor.close();
        return adjustList;
    }

    /**
     * Uses the same filter rule as queryAdjusts. The category column is read back as text.
     */
    public final List<InventoryCheck> queryChecks(String startDate, String endDate) {
        List<InventoryCheck> checkList = new ArrayList<>();
        String where = "";
        String[] whereArgs = null;
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            where = " where checkDate>=? and checkDate<=?";
            whereArgs = new String[]{startDate, endDate};
        }
        String sql =
                "select number,checkDate, location, amount, creator, remark, category,id from inventory_check"
                        +
                        where;
        Cursor cursor = this.db.rawQuery(sql, whereArgs);
        while (cursor.moveToNext()) {
            InventoryCheck check = new InventoryCheck();
            check.setNumber(cursor.getString(0));
            check.setCheckDate(cursor.getString(1));
            check.setLocation(cursor.getString(2));
            check.setAmount(cursor.getDouble(3));
            check.setCreator(cursor.getString(4));
            check.setRemark(cursor.getString(5));
            check.setCategory(cursor.getString(6));
            check.setId(cursor.getLong(7));
            checkList.add(check);
        }
        cursor.close();
        return checkList;
    }

    /**
     * The number is generated from the maximum in inventory_adjust. The returned number is what
     * insertOperationItem needs to find this header's id.
     */
    public final String insertAdjust(InventoryAdjust adjust) {
        String number = generateNumber("IP", "inventory_adjust", "number");
        ContentValues cv = new ContentValues();
        cv.put("number", number);
        cv.put("adjustDate", adjust.getAdjustDate());
        cv.put("location", adjust.getLocation());
        cv.put("amount", adjust.getAmount());
        cv.put("creator", adjust.getCreator());
        cv.put("remark", adjust.getRemark());
        this.db.insert("inventory_adjust", null, cv);
        return number;
    }

    /**
     * Adds one line to a header already inserted in tableName. The header id is looked up by
     * number, so the header must be written first; 0 is stored when no header matches. The amount
     * comes from the parameter rather than the bean, and the bean's stockQty is stored as
     * checkNum.
     */
    public final void insertOperationItem(InventoryOperationItem iai,
                                          String number,
                                          float amount,
                                          int operationType,
                                          String tableName) {
        String sql = "select id from " + tableName + " where number=?";
        Cursor cursor = this.db.rawQuery(sql, new String[]{String.valueOf(number)});
        long opersationId = 0;
        if (cursor.moveToNext()) {
            opersationId = cursor.getLong(0);
        }
        cursor.close();
        float unitPrice = iai.getUnitPrice();
        String itemName = iai.getItemName();
        ContentValues cv = new ContentValues();
        cv.put("operationId", opersationId);
        cv.put("itemName", itemName);
        cv.put("unit", iai.getUnit());
        cv.put("quantity", iai.getQty());
        cv.put("unitPrice", unitPrice);
        cv.put("amount", amount);
        cv.put("checkNum", iai.getStockQty());
        cv.put("operationType", operationType);
        this.db.insert("inventory_operation_item", null, cv);
    }

    /**
     * Numbers the check with the IC label and also records its category text, which queryChecks
     * reads back.
     */
    public final String insertCheck(InventoryCheck check) {
        String number = generateNumber("IC", "inventory_check", "number");
        ContentValues cv = new ContentValues();
        cv.put("number", number);
        cv.put("checkDate", check.getCheckDate());
        cv.put("location", check.getLocation());
        cv.put("amount", check.getAmount());
        cv.put("creator", check.getCreator());
        cv.put("remark", check.getRemark());
        cv.put("category", check.getCategory());
        this.db.insert("inventory_check", null, cv);
        return number;
    }

    /**
     * Lists menu dishes by name, each with its recipe lines, where typeId 0 marks dish recipes.
     * queryRecipes runs once per dish, so the number of queries grows with the menu.
     */
    public final List<Item> queryDishes() {
        Cursor cursor = this.db.rawQuery(
                " select rowid as _id, name ,categoryid from rest_item order by name", null);
        List<Item> itemList = new ArrayList<>();
        while (cursor.moveToNext()) {
            Item i = new Item();
            i.setId(cursor.getLong(0));
            i.setName(cursor.getString(1));
            i.setCategoryId(cursor.getLong(2));
            i.setRecipes(queryRecipes(cursor.getLong(0), 0));
            itemList.add(i);
        }
        cursor.close();
        return itemList;
    }

    /**
     * Follows the same pattern for modifiers, whose recipe lines carry typeId 1.
     */
    public final List<Modifier> queryModifiers() {
        List<Modifier> modifierList = new ArrayList<>();
        Cursor cursor = this.db.rawQuery("select rowid as _id,name,groupId from rest_modifier " +
                "order by name", null);
        while (cursor.moveToNext()) {
            Modifier m = new Modifier();
            m.setId(cursor.getLong(0));
            m.setName(cursor.getString(1));
            m.setGroupId(cursor.getLong(2));
            m.setRecipes(queryRecipes(m.getId(), 1));
            modifierList.add(m);
        }
        cursor.close();
        return modifierList;
    }

    public final List<InventoryDishCategory> queryDishCategories() {
        Cursor cursor =
                this.db.rawQuery("select rowid as _id,name from rest_category order by name", null);
        List<InventoryDishCategory> categoryList = new ArrayList<>();
        while (cursor.moveToNext()) {
            InventoryDishCategory c = new InventoryDishCategory();
            c.setId(cursor.getLong(0));
            c.setName(cursor.getString(1));
            categoryList.add(c);
        }
        cursor.close();
        return categoryList;
    }

    public final List<ModifierGroup> queryModifierGroups() {
        Cursor cursor = this.db.rawQuery(
                "select rowid as _id,name from rest_modifier_group order by name",
                null);
        List<ModifierGroup> mgList = new ArrayList<>();
        while (cursor.moveToNext()) {
            ModifierGroup mg = new ModifierGroup();
            mg.setId(cursor.getLong(0));
            mg.setName(cursor.getString(1));
            mgList.add(mg);
        }
        cursor.close();
        return mgList;
    }

    /**
     * Returns the recipe lines for one dish (typeId 0) or one modifier (typeId 1); dishId holds
     * the dish or modifier rowid, depending on the type.
     */
    public final List<InventoryDishRecipe> queryRecipes(long dishId, int typeId) {
        String sql =
                "select itemName,unit, qty, id, dishId, itemId from inventory_recipe where dishId="
                        +
                        dishId + " and typeId=" + typeId;
        Cursor cursor = this.db.rawQuery(sql, null);
        List<InventoryDishRecipe> recipeList = new ArrayList<>();
        while (cursor.moveToNext()) {
            InventoryDishRecipe r = new InventoryDishRecipe();
            r.setItemName(cursor.getString(0));
            r.setUnit(cursor.getString(1));
            r.setQty(cursor.getDouble(2));
            r.setId(cursor.getLong(3));
            r.setDishId(cursor.getLong(4));
            r.setItemId(cursor.getLong(5));
            recipeList.add(r);
        }
        cursor.close();
        return recipeList;
    }

    /**
     * The caller sets typeId to say whether dishId refers to a dish or a modifier.
     */
    public final void insertRecipe(InventoryDishRecipe dr) {
        ContentValues cv = new ContentValues();
        cv.put("itemId", dr.getItemId());
        cv.put("itemName", dr.getItemName());
        cv.put("unit", dr.getUnit());
        cv.put("qty", dr.getQty());
        cv.put("dishId", dr.getDishId());
        cv.put("typeId", dr.getTypeId());
        this.db.insert("inventory_recipe", null, cv);
    }

    /**
     * Only the ingredient, unit and quantity change; the owning dishId and typeId stay as
     * inserted.
     */
    public final void updateRecipe(InventoryDishRecipe dr) {
        ContentValues cv = new ContentValues();
        cv.put("itemId", dr.getItemId());
        cv.put("itemName", dr.getItemName());
        cv.put("unit", dr.getUnit());
        cv.put("qty", dr.getQty());
        this.db.update("inventory_recipe", cv, "id=?", new String[]{"" + dr.getId()});
    }

    public final void deleteRecipe(InventoryDishRecipe dr) {
        this.db.delete("inventory_recipe", "id=?", new String[]{"" + dr.getId()});
    }

    /**
     * Takes stock off for sold order items. For each item, every dish recipe line subtracts recipe
     * qty times order qty from the ingredient's analysis rows at all locations, and amount is then
     * recomputed as qty times cost. For example, a recipe using 0.2 of an ingredient and an order
     * of 3 removes 0.6; at cost 5 and a resulting qty of 10, amount becomes 50.
     */
    public final void deductOrderStock(List<OrderItem> orders) {
        for (OrderItem i : orders) {
            String sql =
                    "select qty,itemId from inventory_recipe where dishId = " + i.getItemId() +
                            " and typeId=0";
            Cursor cursor = this.db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                sql = "update inventory_analysis set qty = qty-" +
                        (cursor.getDouble(0) * i.getQty()) + " where itemID =" +
                        cursor.getLong(1);
                this.db.execSQL(sql);
                // Amount is recomputed after each quantity change so that it matches the new qty
                // at the stored cost.
                sql = "update inventory_analysis set amount = qty*cost where itemId =" +
                        cursor.getLong(1);
                this.db.execSQL(sql);
            }
            cursor.close();

            // Modifier recipes follow the same path, but the modifier's type sets the direction:
            // type 1 consumes stock, and any other type adds the recipe quantity back.
            for (OrderModifier mi : i.getOrderModifiers()) {
                sql =
                        "select qty,itemId from inventory_recipe where dishId = " + mi.getModifierId()
                                +
                                " and typeId=1";
                cursor = this.db.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    if (mi.getType() == 1) {
                        sql = "update inventory_analysis set qty = qty-" +
                                (cursor.getDouble(0) * mi.getQty()) + " where itemId =" +
                                cursor.getLong(1);
                    } else {
                        sql = "update inventory_analysis set qty = qty+" +
                                (cursor.getDouble(0) * mi.getQty()) + " where itemId =" +
                                cursor.getLong(1);
                    }
                    this.db.execSQL(sql);
                    sql = "update inventory_analysis set amount = qty*cost where itemId =" +
                            cursor.getLong(1);
                    this.db.execSQL(sql);
                }
                cursor.close();
            }
        }
    }

    /**
     * restoreItemStock mirrors deductOrderStock, so applying it to an item that was deducted with
     * the same recipes brings the quantities back.
     */
    public final void restoreOrderStock(List<OrderItem> items) {
        for (OrderItem i : items) {
            if (i.getStatus() != 1) {
                restoreItemStock(i);
            }
        }
    }

    /**
     * Reverses deductOrderStock for one order item. Dish recipe quantities times the order
     * quantity are added back, and the modifier directions are swapped: type 1 adds and other
     * types subtract. Amount is again recomputed as qty times cost after each change.
     */
    public final void restoreItemStock(OrderItem item) {
        String sql = "select qty,itemId from inventory_recipe where dishId = " + item.getItemId() +
                " and typeId=0";
        Cursor cursor = this.db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            sql = "update inventory_analysis set qty = qty+" +
                    (cursor.getDouble(0) * item.getQty()) + " where itemID =" + cursor
                    .getLong(1);
            this.db.execSQL(sql);
            sql = "update inventory_analysis set amount = qty*cost where itemId =" +
                    cursor.getLong(1);
            this.db.execSQL(sql);
        }
        cursor.close();

        for (OrderModifier mi : item.getOrderModifiers()) {
            sql =
                    "select qty,itemId from inventory_recipe where dishId = " + mi.getModifierId() +
                            " and typeId=1";
            cursor = this.db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                if (mi.getType() == 1) {
                    sql = "update inventory_analysis set qty = qty+" +
                            (cursor.getDouble(0) * mi.getQty()) + " where itemId =" +
                            cursor.getLong(1);
                } else {
                    sql = "update inventory_analysis set qty = qty-" +
                            (cursor.getDouble(0) * mi.getQty()) + " where itemId =" +
                            cursor.getLong(1);
                }
                this.db.execSQL(sql);
                sql = "update inventory_analysis set amount = qty*cost where itemId =" +
                        cursor.getLong(1);
                this.db.execSQL(sql);
            }
            cursor.close();
        }
    }
}
