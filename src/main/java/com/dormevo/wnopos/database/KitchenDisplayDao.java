/*
 * Reads and writes kitchen display settings in rest_kitchen_display and handles the kitchen side
 * of order tracking on rest_order, rest_order_item and rest_order_modifier. Every method runs
 * directly against the SQLiteDatabase passed to the constructor, which this class neither opens
 * nor closes. getUnfinishedOrders builds Order objects with their items and each item's modifiers,
 * running one query per order and one per item. markItemsCooked and markItemsUncooked change item
 * status codes and then set the order's cookStatus, the same flag getUnfinishedOrders filters on,
 * so an order with status 1 leaves that list once it is marked cooked.
 */
package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.KitchenDisplay;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.OrderModifier;

import java.util.ArrayList;
import java.util.List;

public final class KitchenDisplayDao {
    /**
     * getUnfinishedOrders reads these by position: index 0 is the order's rowid (aliased _id) and
     * index 6 is cookStatus. Reordering this array shifts every getX index there.
     */
    private static final String[] COLUMNS = new String[] {"rowid as _id", "orderNum", "ordertime", "tableid", "tableName", "remark", "cookStatus"};
    private final SQLiteDatabase database;

    public KitchenDisplayDao(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Deletes every display row first and then inserts one row per element with its id written
     * explicitly, so the table ends up holding exactly the given list; an empty list leaves it
     * empty.
     */
    public final void replaceAll(List<KitchenDisplay> list) {
        this.database.delete("rest_kitchen_display", null, null);
        ContentValues createPsSql = new ContentValues();
        for (KitchenDisplay display : list) {
            ContentValues values = new ContentValues();
            values.put("id", display.getId());
            values.put("name", display.getName());
            values.put("ip", display.getAddress());
            // The boolean is stored by SQLite as 1 or 0, which is what getEnabledKitchenDisplays
            // matches with enable=1.
            values.put("enable", display.isEnable());
            database.insert("rest_kitchen_display", null, values);
        }
    }

    public final void deleteAll() {
        database.delete("rest_kitchen_display", null, null);
    }

    public final List<Order> getUnfinishedOrders() {
        List<Order> mlist = new ArrayList<Order>();
        // Keeps orders with status 0 whatever their cookStatus, plus orders with status 1 whose
        // cookStatus is still 0. For example, an order with status 1 and cookStatus 1 is skipped.
        Cursor cursor = this.database.query(false, "rest_order", COLUMNS, " status=0 or (status=1 and cookStatus = 0)", null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                Order order = new Order();
                List<OrderItem> oiList = new ArrayList<OrderItem>();
                order.setId(cursor.getLong(0));
                order.setOrderNum(cursor.getString(1));
                order.setOrderTime(cursor.getString(2));
                order.setTableId(cursor.getLong(3));
                order.setTableName(cursor.getString(4));
                order.setKitchenRemark(cursor.getString(5));
                order.setCookStatus(cursor.getInt(6));

                // The left join keeps items whose itemId has no row in rest_item. Rows come back
                // in orderTime order, and positions 0 to 22 must match the indices read below.
                Cursor oiCursor = this.database.rawQuery("select a.rowid, categoryName, categorySequence, itemName, a.kitchenItemName, itemId, a.price, a.qty, remark, cancelReason, a.status, printerId, kitchenDisplayIds, ordertime, tax1Id, tax2Id," +
                                "tax3Id, discountAmt, discountName, billId,takeoutTax1Id,takeoutTax2Id,takeoutTax3Id from rest_order_item as a left join rest_item as b on a.itemId=b.rowid where orderid=?  order by orderTime asc",
                        new String[] {"" + order.getId()});
                if (oiCursor.moveToFirst()) {
                    do {
                        OrderItem item = new OrderItem();
                        item.setId(oiCursor.getLong(0));
                        item.setCategoryName(oiCursor.getString(1));
                        item.setCategorySequence(oiCursor.getInt(2));
                        item.setItemName(oiCursor.getString(3));
                        item.setKitchenItemName(oiCursor.getString(4));
                        item.setItemId(oiCursor.getLong(5));
                        item.setItemPrice(oiCursor.getDouble(6));
                        item.setQty(oiCursor.getDouble(7));
                        item.setRemark(oiCursor.getString(8));
                        item.setCancelReason(oiCursor.getString(9));
                        item.setStatus(oiCursor.getInt(10));
                        item.setPrinterIds(oiCursor.getString(11));
                        item.setKitchenDisplayIds(oiCursor.getString(12));
                        item.setStartTime(oiCursor.getString(13));
                        item.setTax1Id(oiCursor.getInt(14));
                        item.setTax2Id(oiCursor.getInt(15));
                        item.setTax3Id(oiCursor.getInt(16));
                        item.setDiscountAmt(oiCursor.getDouble(17));
                        item.setDiscountName(oiCursor.getString(18));
                        item.setBillId(oiCursor.getLong(19));
                        item.setTakeoutTax1Id(oiCursor.getInt(20));
                        item.setTakeoutTax2Id(oiCursor.getInt(21));
                        item.setTakeoutTax3Id(oiCursor.getInt(22));

                        // Taken from the outer order rather than read from the row, so each item
                        // carries the id it was queried by.
                        item.setOrderId(order.getId());
                        List<OrderModifier> omList = new ArrayList<OrderModifier>();
                        // Keyed by both the order id and the item's rowid, and sorted by type and
                        // then by name.
                        Cursor omCursor = this.database.rawQuery("select rowid, orderid, itemId, orderItemId, qty,  modifierName, type, price from rest_order_modifier where orderid=? and orderItemId=? order by type asc, modifierName asc", new String[]{
                                "" + order.getId(), "" + item.getId()});

                        if (omCursor.moveToFirst()) {
                            do {
                                OrderModifier om = new OrderModifier();
                                om.setId(omCursor.getLong(0));
                                om.setOrderid(omCursor.getLong(1));
                                om.setItemid(omCursor.getLong(2));
                                om.setOrderItemId(omCursor.getLong(3));
                                om.setQty(omCursor.getInt(4));
                                om.setModifierName(omCursor.getString(5));
                                om.setType(omCursor.getInt(6));
                                om.setModifierPrice(omCursor.getDouble(7));
                                omList.add(om);
                            } while (omCursor.moveToNext());

                            // This is reached only when at least one modifier row exists, so an
                            // item without modifiers keeps OrderItem's own initial value rather
                            // than getting an empty list.
                            item.setOrderModifiers(omList);
                        }
                        omCursor.close();

                        oiList.add(item);
                    } while (oiCursor.moveToNext());
                }

                oiCursor.close();
                // Orders whose item query returned no rows are left out of the result entirely.
                if (oiList.size() > 0) {
                    order.setOrderItems(oiList);
                    mlist.add(order);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        return mlist;
    }

    /**
     * Sets each listed item to status 3, then counts the order's items whose status is not 3, 1 or
     * 4. Only when that count is 0 does the order's cookStatus become 1; this method never sets it
     * back to 0. For example, items with statuses 3, 1 and 4 give a count of 0, so the order is
     * flagged, while one item left at 0 gives 1 and the flag stays as it was. An empty id list
     * skips the updates but still runs the count.
     */
    public final void markItemsCooked(List<Long> ids, Long orderId) {
        for (Long id : ids) {
            ContentValues values = new ContentValues();
            values.put("status", 3);
            this.database.update("rest_order_item", values, "rowid=" + id, null);
        }

        String sql = "select count(*) from rest_order_item where orderId=" + orderId + " and (status!=3 and status!=1 and status!=4)";
        Cursor cursor = this.database.rawQuery(sql, null);
        int notYetPrepared = 0;
        if (cursor.moveToFirst()) {
            notYetPrepared = cursor.getInt(0);
        }

        cursor.close();
        if (notYetPrepared == 0) {
            ContentValues values = new ContentValues();
            values.put("cookStatus", 1);
            this.database.update("rest_order", values, "rowid=" + orderId, null);
        }
    }

    /**
     * Resets each listed item to status 0, then sets the order's cookStatus to 0 even when the id
     * list is empty. An order with status 1 can therefore appear in getUnfinishedOrders again.
     */
    public final void markItemsUncooked(List<Long> ids, Long orderId) {
        for (Long id : ids) {
            ContentValues values = new ContentValues();
            values.put("status", 0);
            this.database.update("rest_order_item", values, "rowid=" + id, null);
        }

        ContentValues values = new ContentValues();
        values.put("cookStatus", 0);
        database.update("rest_order", values, "rowid=" + orderId, null);
    }

    /**
     * Returns only rows whose enable equals 1, reading columns by their positions in col.
     */
    public final List<KitchenDisplay> getEnabledKitchenDisplays() {
        String[] col = new String[]{"id", "name", "ip", "enable"};
        List<KitchenDisplay> mlist = new ArrayList<KitchenDisplay>();
        Cursor cursor = this.database.query(false, "rest_kitchen_display", col, "enable=1", null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                KitchenDisplay pd = new KitchenDisplay();
                pd.setId(cursor.getInt(0));
                pd.setName(cursor.getString(1));
                pd.setAddress(cursor.getString(2));
                pd.setEnable(cursor.getInt(3) == 1);
                mlist.add(pd);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return mlist;
    }

    /**
     * Uses the same mapping as getEnabledKitchenDisplays with no filter; any enable value other
     * than 1 maps to false.
     */
    public final List<KitchenDisplay> getAllKitchenDisplays() {
        String[] col = new String[]{"id", "name", "ip", "enable"};
        List<KitchenDisplay> mlist = new ArrayList<KitchenDisplay>();
        Cursor cursor = this.database.query(false, "rest_kitchen_display", col, null, null, null, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                KitchenDisplay pd = new KitchenDisplay();
                pd.setId(cursor.getInt(0));
                pd.setName(cursor.getString(1));
                pd.setAddress(cursor.getString(2));
                pd.setEnable(cursor.getInt(3) == 1);
                mlist.add(pd);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return mlist;
    }

    /**
     * Matches the row by id and rewrites name, ip and enable, leaving id untouched. Returns the
     * number of rows changed, which is 0 when no display has that id.
     */
    public final int updateKitchenDisplay(KitchenDisplay kitchenDisplay) {
        ContentValues createPsSql = new ContentValues();
        createPsSql.put("name", kitchenDisplay.getName());
        createPsSql.put("ip", kitchenDisplay.getAddress());
        createPsSql.put("enable", kitchenDisplay.isEnable());
        return this.database.update("rest_kitchen_display", createPsSql, "id=" + kitchenDisplay.getId(), null);
    }


}
