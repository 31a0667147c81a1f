/*
 * Stores orders put on hold in three SQLite tables and reads them back. The tables are a header
 * row in rest_hold_order, one row per item in rest_hold_order_item and one row per modifier in
 * rest_hold_order_modifier, linked by the row ids returned from each insert. saveHoldOrder writes
 * all three levels and getHoldOrders lists the headers. getHoldOrderItems rebuilds one held
 * order's items with their modifiers, joining rest_item for printer and tax fields, and then
 * deletes that held order, so each hold can be retrieved only once. The class never opens or
 * closes the database it is given.
 */
package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderHold;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.OrderModifier;

import java.util.ArrayList;
import java.util.List;

/**
 * DataBase operation for the hold order tables.
 */
public final class HoldOrderDao {

    /**
     * The order of these columns fixes the cursor indexes read in getHoldOrders: 0 is orderHoldId
     * and 4 is customerId.
     */
    private static final String[] HOLD_ORDER_COLUMNS = {"orderHoldId", "amount",
            "orderHoldNum", "holdTime", "customerId"};

    private static final String[] ORDER_ITEM_COLUMNS = {"categoryName",
            "categorySequence", "itemid", "itemName", "price", "cost", "qty",
            "remark", "ordertime", "endtime", "status", "discountAmt",
            "discountName", "kitchenItemName", "orderItemHoldId"};
    /**
     * The order of these columns fixes the modifierCursor indexes 0 to 6 read in
     * getHoldOrderItems.
     */
    private static final String[] MODIFIER_COLUMNS = {"itemid", "qty",
            "modifierName", "type", "price", "cost", "modifierId"};
    private final SQLiteDatabase database;

    public HoldOrderDao(SQLiteDatabase db) {
        this.database = db;
    }


    public final List<OrderHold> getHoldOrders() {
        List<OrderHold> holdOrders = new ArrayList<OrderHold>();
        Cursor cursor = database.query(false, "rest_hold_order",
                HOLD_ORDER_COLUMNS, null, null, null, null, null, null);
        // moveToFirst is false on an empty table, so the method returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                OrderHold orderHold = new OrderHold();
                orderHold.setOrderHoldId(cursor.getLong(0));
                orderHold.setAmount(cursor.getDouble(1));
                orderHold.setOrderHoldNum(cursor.getString(2));
                orderHold.setHoldTime(cursor.getString(3));
                orderHold.setCustomerId(cursor.getLong(4));
                holdOrders.add(orderHold);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return holdOrders;
    }

    /**
     * Builds the next hold number and then inserts the header. It then inserts each item and,
     * under each item, its modifiers, putting the row id of each parent insert into its child
     * rows.
     */
    public final void saveHoldOrder(Order order) {
        String holdNum = null;
        ContentValues values = new ContentValues();
        // Find the latest hold number to derive the next one from.
        Cursor cursor = database
                .rawQuery("select  max(orderHoldNum) from rest_hold_order", null);
        if (cursor.moveToFirst()) {
            holdNum = cursor.getString(0);
        }
        cursor.close();
        // Hold numbers are "T", then the date code, then a four-digit sequence. max() on text
        // compares lexically, and the zero padding keeps numbers from the same day in numeric
        // order.
        String hold = "T" + DateFormatUtil.getDateCode();
        if (holdNum == null) {
            holdNum = hold + "0001";
        } else if (holdNum.contains(hold)) {
            // Suppose the stored max is hold + "0041". The last four characters parse to 41, and
            // adding 1 gives hold + "42", which is two digits past the prefix. Case 2 then pads it
            // to hold + "0042". At 9999 the sum 10000 has five digits, no case matches, and the
            // number stays hold + "10000".
            holdNum = hold + String.valueOf(Integer.parseInt(holdNum.substring(
                    holdNum.length() - 4, holdNum.length())) + 1);
            // Pad the sequence part to four digits.
            switch (holdNum.length() - hold.length()) {
                case 1:
                    holdNum = hold + "000"
                            + holdNum.substring(hold.length(), holdNum.length());
                    break;
                case 2:
                    holdNum = hold + "00"
                            + holdNum.substring(hold.length(), holdNum.length());
                    break;
                case 3:
                    holdNum = hold + "0"
                            + holdNum.substring(hold.length(), holdNum.length());
                    break;
            }
        } else {
            // When the highest stored number lacks the current date code, the sequence starts
            // again at 0001.
            holdNum = hold + "0001";
        }

        values.put("orderHoldNum", holdNum);
        // The header keeps the order subtotal as its amount.
        values.put("amount", order.getSubTotal());
        values.put("holdTime", DateFormatUtil.getCurrentDateTime());
        values.put("customerId", order.getCustomerId());
        // The returned row id becomes orderHoldId for every item and modifier row. deleteHoldOrder
        // and getHoldOrderItems use it to find them again. SQLiteDatabase.insert returns -1 when
        // the insert fails.
        long orderHoldId = database.insert("rest_hold_order", null, values);
        for (OrderItem orderItem : order.getOrderItems()) {
            values = new ContentValues();
            values.put("orderHoldId", orderHoldId);
            values.put("categoryName", orderItem.getCategoryName());
            values.put("categorySequence", orderItem.getCategorySequence());
            values.put("itemid", orderItem.getItemId());
            values.put("itemName", orderItem.getItemName());
            values.put("price", orderItem.getItemPrice());
            values.put("cost", orderItem.getItemCost());
            values.put("qty", orderItem.getQty());
            values.put("remark", orderItem.getRemark());
            values.put("ordertime", orderItem.getStartTime());
            values.put("status", orderItem.getStatus());
            values.put("discountAmt", orderItem.getDiscountAmt());
            values.put("discountName", orderItem.getDiscountName());
            values.put("kitchenItemName", orderItem.getKitchenItemName());
            // This item's row id is stored on its modifiers, so getHoldOrderItems can attach each
            // modifier to the right item.
            long orderItemHoldId = database.insert("rest_hold_order_item", null, values);
            // save the item's modifiers
            for (OrderModifier orderModifier : orderItem.getOrderModifiers()) {
                values = new ContentValues();
                values.put("orderHoldId", orderHoldId);
                values.put("orderItemHoldId", orderItemHoldId);
                // SQLite matches column names without regard to case, so "itemId" and "itemid"
                // name the same column.
                values.put("itemId", orderItem.getItemId());
                values.put("qty", orderModifier.getQty());
                values.put("modifierId", orderModifier.getModifierId());
                values.put("modifierName", orderModifier.getModifierName());
                values.put("type", orderModifier.getType());
                values.put("price", orderModifier.getModifierPrice());
                values.put("cost", orderModifier.getModifierCost());
                database.insert("rest_hold_order_modifier", null, values);
            }

        }

    }

    /**
     * Removes the header, items and modifiers of one hold by its id. holdId is a long, so the
     * where clause is always a plain numeric comparison.
     */
    public final void deleteHoldOrder(long holdId) {
        database.delete("rest_hold_order", "orderHoldId=" + holdId, null);
        database.delete("rest_hold_order_item", "orderHoldId=" + holdId, null);
        database.delete("rest_hold_order_modifier", "orderHoldId=" + holdId, null);
    }

    public final List<OrderItem> getHoldOrderItems(long holdId) {
        List<OrderItem> orderItems = new ArrayList<OrderItem>();

        // The left join keeps held items whose itemId has no matching rest_item rowid, and for
        // those rows printerId and the tax columns come back NULL. price, cost and qty carry the
        // a. prefix so they are read from the held row.
        Cursor cursor = database
                .rawQuery(
                        "select categoryName, categorySequence, itemName, a.kitchenItemName, itemId, a.price, a.cost, a.qty, remark, status, printerId, "
                                + "ordertime, tax1Id, tax2Id, tax3Id, discountAmt, discountName,takeoutTax1Id,takeoutTax2Id,takeoutTax3Id,orderItemHoldId "
                                + "from rest_hold_order_item as a left join rest_item as b on a.itemId=b.rowid  where orderHoldId=? ",
                        new String[]{holdId + ""});

        if (cursor.moveToFirst()) {
            do {
                OrderItem model = new OrderItem();
                model.setCategoryName(cursor.getString(0));
                model.setCategorySequence(cursor.getInt(1));
                model.setItemName(cursor.getString(2));
                model.setKitchenItemName(cursor.getString(3));
                model.setItemId(cursor.getLong(4));
                model.setItemPrice(cursor.getDouble(5));
                model.setItemCost(cursor.getDouble(6));
                // Item quantity is read as a double, while modifier quantity at index 1 of
                // modifierCursor is read as an int.
                model.setQty(cursor.getDouble(7));
                model.setRemark(cursor.getString(8));
                model.setStatus(cursor.getInt(9));
                model.setPrinterIds(cursor.getString(10));
                model.setStartTime(cursor.getString(11));
                model.setTax1Id(cursor.getInt(12));
                model.setTax2Id(cursor.getInt(13));
                model.setTax3Id(cursor.getInt(14));
                model.setDiscountAmt(cursor.getDouble(15));
                model.setDiscountName(cursor.getString(16));
                model.setTakeoutTax1Id(cursor.getInt(17));
                model.setTakeoutTax2Id(cursor.getInt(18));
                model.setTakeoutTax3Id(cursor.getInt(19));
                List<OrderModifier> modifiers = new ArrayList<OrderModifier>();
                // reading data from hold order modifier table
                Cursor modifierCursor = database.query(false,
                        "rest_hold_order_modifier", MODIFIER_COLUMNS,
                        "orderItemHoldId = " + cursor.getInt(20), null, null, null, null, null);
                if (modifierCursor.moveToFirst()) {
                    do {
                        OrderModifier modifier = new OrderModifier();
                        modifier.setItemid(modifierCursor.getLong(0));
                        modifier.setQty(modifierCursor.getInt(1));
                        modifier.setModifierName(modifierCursor.getString(2));
                        modifier.setType(modifierCursor.getInt(3));
                        modifier.setModifierPrice(modifierCursor.getDouble(4));
                        modifier.setModifierCost(modifierCursor.getDouble(5));
                        modifier.setModifierId(modifierCursor.getLong(6));
                        modifiers.add(modifier);
                    } while (modifierCursor.moveToNext());
                }
                // Each modifier cursor is closed before moving on, so only the outer cursor stays
                // open across the loop.
                modifierCursor.close();
                model.setOrderModifiers(modifiers);
                orderItems.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The hold is deleted only after the outer cursor is closed, and the deletion removes
        // every row that was just read. A second call with the same id therefore returns an empty
        // list.
        deleteHoldOrder(holdId);
        return orderItems;
    }

}
