package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.InventoryDishRecipe;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.OrderModifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Data Access Object (DAO) for order items (rest_order_item) and their modifiers
 * (rest_order_modifier); both ids are rowids. Item status: 0 pending, 1 void, 3 cooked.
 */
public final class OrderItemDao {

    /**
     * The item columns come from rest_order_item (a), the printer, display and tax settings from
     * rest_item (b). Column order fixes the cursor indices read in readItems.
     */
    private static final String ITEM_SELECT = "select a.rowid, a.orderId, categoryName, categorySequence, itemName,"
            + " a.kitchenItemName, itemId, a.price, a.qty, remark, cancelReason, a.status, printerId,"
            + " kitchenDisplayIds, ordertime, tax1Id, tax2Id, tax3Id, discountAmt, discountName, billId,"
            + " takeoutTax1Id, takeoutTax2Id, takeoutTax3Id, a.cost, a.endtime"
            + " from rest_order_item as a left join rest_item as b on a.itemId=b.rowid";

    private final SQLiteDatabase db;

    public OrderItemDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Inserts the items not saved yet (id 0) with their modifiers under the order and writes the
     * new row ids back into the beans.
     */
    public void insertOrderItems(List<OrderItem> items, long orderId, boolean useInventory) {
        ContentValues cv = new ContentValues();
        for (OrderItem oi : items) {
            if (oi.getId() != 0) {
                continue;
            }
            cv.clear();
            cv.put("orderId", orderId);
            cv.put("categoryName", oi.getCategoryName());
            cv.put("categorySequence", oi.getCategorySequence());
            cv.put("itemId", oi.getItemId());
            cv.put("itemName", oi.getItemName());
            cv.put("kitchenItemName", oi.getKitchenItemName());
            cv.put("qty", oi.getQty());
            cv.put("price", oi.getItemPrice());
            cv.put("cost", oi.getItemCost());
            cv.put("remark", oi.getRemark());
            cv.put("ordertime", oi.getStartTime());
            cv.put("status", oi.getStatus());
            cv.put("discountAmt", oi.getDiscountAmt());
            cv.put("discountName", oi.getDiscountName());
            cv.put("billId", oi.getBillId());
            long orderItemId = db.insert("rest_order_item", null, cv);
            oi.setId(orderItemId);
            oi.setOrderId(orderId);
            if (oi.getOrderModifiers() == null) {
                continue;
            }
            for (OrderModifier om : oi.getOrderModifiers()) {
                cv.clear();
                cv.put("orderId", orderId);
                cv.put("itemId", oi.getItemId());
                cv.put("orderItemId", orderItemId);
                cv.put("qty", om.getQty());
                cv.put("modifierName", om.getModifierName());
                cv.put("modifierId", om.getModifierId());
                cv.put("type", om.getType());
                cv.put("price", om.getModifierPrice());
                cv.put("cost", om.getModifierCost());
                om.setId(db.insert("rest_order_modifier", null, cv));
            }
        }
    }

    /**
     * Without inventory management the stock of a menu item is its own count: the ordered
     * quantity is taken off it.
     */
    public void deduct(List<OrderItem> items) {
        for (OrderItem oi : items) {
            db.execSQL("update rest_item set qty=qty-? where rowid=?", new Object[] { oi.getQty(), oi.getItemId() });
        }
    }

    /**
     * Puts the quantity of a voided item back on the menu item's count (the reverse of deduct).
     */
    public void restoreItemCount(OrderItem item) {
        db.execSQL("update rest_item set qty=qty+? where rowid=?", new Object[] { item.getQty(), item.getItemId() });
    }

    /**
     * The ingredients the items and their modifiers use, by ingredient name, from their recipes:
     * recipe quantity times ordered quantity; a type 2 modifier gives its recipe back.
     */
    public Map<String, InventoryDishRecipe> buildInventoryDishRecipeMap(List<OrderItem> items) {
        Map<String, InventoryDishRecipe> recipeMap = new HashMap<String, InventoryDishRecipe>();
        for (OrderItem oi : items) {
            addRecipes(recipeMap, oi.getItemId(), 0, oi.getQty());
            if (oi.getOrderModifiers() == null) {
                continue;
            }
            for (OrderModifier om : oi.getOrderModifiers()) {
                addRecipes(recipeMap, om.getModifierId(), 1, om.getType() == 2 ? -om.getQty() : om.getQty());
            }
        }
        return recipeMap;
    }

    private void addRecipes(Map<String, InventoryDishRecipe> recipeMap, long dishId, int typeId, double qty) {
        Cursor cursor = db.rawQuery("select itemId, itemName, unit, qty from inventory_recipe where dishId=? and typeId=?",
                new String[] { String.valueOf(dishId), String.valueOf(typeId) });
        while (cursor.moveToNext()) {
            String name = cursor.getString(1);
            InventoryDishRecipe recipe = recipeMap.get(name);
            if (recipe == null) {
                recipe = new InventoryDishRecipe();
                recipe.setItemId(cursor.getLong(0));
                recipe.setItemName(name);
                recipe.setUnit(cursor.getString(2));
                recipeMap.put(name, recipe);
            }
            recipe.setQty(recipe.getQty() + cursor.getDouble(3) * qty);
        }
        cursor.close();
    }

    /**
     * Writes the order header before more items are added to it.
     */
    public void saveOrder(Order order) {
        ContentValues cv = new ContentValues();
        cv.put("personnum", order.getPersonNum());
        cv.put("waiterName", order.getWaiterName());
        cv.put("remark", order.getKitchenRemark());
        cv.put("receiptPrinterId", order.getReceiptPrinterId());
        cv.put("customerId", order.getCustomerId());
        cv.put("customerName", order.getCustomerName());
        cv.put("customerPhone", order.getCustomerPhone());
        db.update("rest_order", cv, "rowid=?", new String[] { String.valueOf(order.getId()) });
    }

    /**
     * The items of an order with their modifiers, oldest first.
     */
    public List<OrderItem> queryByOrderId(long orderId) {
        return readItems(" where a.orderId=? order by a.rowid asc", new String[] { String.valueOf(orderId) });
    }

    /**
     * The items of an order that belong to one split bill (bill 0: not in a bill yet).
     */
    public List<OrderItem> queryOrderItems(long orderId, long billId) {
        return readItems(" where a.orderId=? and billId=? order by a.rowid asc",
                new String[] { String.valueOf(orderId), String.valueOf(billId) });
    }

    /**
     * Moves one item and its modifiers to another order.
     */
    public void moveOrderItems(long toOrderId, long orderItemId) {
        ContentValues cv = new ContentValues();
        cv.put("orderId", toOrderId);
        db.update("rest_order_item", cv, "rowid=?", new String[] { String.valueOf(orderItemId) });
        db.update("rest_order_modifier", cv, "orderItemId=?", new String[] { String.valueOf(orderItemId) });
    }

    /**
     * Sets the print-failed flag of the items.
     */
    public void updateOrderItemsStatus(long[] orderItemIds, int isPrintFail) {
        ContentValues cv = new ContentValues();
        cv.put("printFail", isPrintFail);
        for (long id : orderItemIds) {
            db.update("rest_order_item", cv, "rowid=?", new String[] { String.valueOf(id) });
        }
    }

    /**
     * Writes the changeable values of a stored item: quantity, price, status, discount, note and
     * cancel reason.
     */
    public void saveOrderItem(OrderItem item) {
        ContentValues cv = new ContentValues();
        cv.put("qty", item.getQty());
        cv.put("price", item.getItemPrice());
        cv.put("status", item.getStatus());
        cv.put("discountAmt", item.getDiscountAmt());
        cv.put("discountName", item.getDiscountName());
        cv.put("remark", item.getRemark());
        cv.put("cancelReason", item.getCancelReason());
        db.update("rest_order_item", cv, "rowid=?", new String[] { String.valueOf(item.getId()) });
    }

    /**
     * Voids an item (status 1) with its cancel reason. A part of it (orderQty below qty) is voided
     * as a line of its own, which the bean then stands for; the rest stays on the line.
     */
    public void voidOrderItem(OrderItem item) {
        if (item.getOrderQty() > 0 && item.getOrderQty() < item.getQty()) {
            db.execSQL("update rest_order_item set qty=qty-? where rowid=?", new Object[] { item.getOrderQty(), item.getId() });
            item.setId(0);
            item.setQty(item.getOrderQty());
            insertOrderItems(java.util.Collections.singletonList(item), item.getOrderId(), false);
        }
        ContentValues cv = new ContentValues();
        cv.put("status", 1);
        cv.put("cancelReason", item.getCancelReason());
        cv.put("endtime", item.getEndTime());
        db.update("rest_order_item", cv, "rowid=?", new String[] { String.valueOf(item.getId()) });
    }

    /**
     * Reads the stored values of the item back into the bean.
     */
    public void refreshOrderItem(OrderItem item) {
        Cursor cursor = db.rawQuery("select qty, price, status, discountAmt, discountName, remark, cancelReason"
                + " from rest_order_item where rowid=?", new String[] { String.valueOf(item.getId()) });
        if (cursor.moveToFirst()) {
            item.setQty(cursor.getDouble(0));
            item.setItemPrice(cursor.getDouble(1));
            item.setStatus(cursor.getInt(2));
            item.setDiscountAmt(cursor.getDouble(3));
            item.setDiscountName(cursor.getString(4));
            item.setRemark(cursor.getString(5));
            item.setCancelReason(cursor.getString(6));
        }
        cursor.close();
    }

    /**
     * Deletes the items with their modifiers.
     */
    public void deleteOrderItems(List<OrderItem> items) {
        for (OrderItem oi : items) {
            String[] args = new String[] { String.valueOf(oi.getId()) };
            db.delete("rest_order_modifier", "orderItemId=?", args);
            db.delete("rest_order_item", "rowid=?", args);
        }
    }

    /**
     * A menu item may be switched on or off only while no open order holds it.
     */
    public boolean canToggleItem(long itemId, boolean enabled) {
        Cursor cursor = db.rawQuery("select count(*) from rest_order_item as a, rest_order as b"
                + " where a.orderId=b.rowid and b.status=0 and a.itemId=?", new String[] { String.valueOf(itemId) });
        boolean onOpenOrder = cursor.moveToFirst() && cursor.getInt(0) > 0;
        cursor.close();
        return !onOpenOrder;
    }

    private List<OrderItem> readItems(String where, String[] args) {
        List<OrderItem> items = new ArrayList<OrderItem>();
        Cursor c = db.rawQuery(ITEM_SELECT + where, args);
        while (c.moveToNext()) {
            OrderItem item = new OrderItem();
            item.setId(c.getLong(0));
            item.setOrderId(c.getLong(1));
            item.setCategoryName(c.getString(2));
            item.setCategorySequence(c.getInt(3));
            item.setItemName(c.getString(4));
            item.setKitchenItemName(c.getString(5));
            item.setItemId(c.getLong(6));
            item.setItemPrice(c.getDouble(7));
            item.setQty(c.getDouble(8));
            item.setRemark(c.getString(9));
            item.setCancelReason(c.getString(10));
            item.setStatus(c.getInt(11));
            item.setPrinterIds(c.getString(12));
            item.setKitchenDisplayIds(c.getString(13));
            item.setStartTime(c.getString(14));
            item.setTax1Id(c.getInt(15));
            item.setTax2Id(c.getInt(16));
            item.setTax3Id(c.getInt(17));
            item.setDiscountAmt(c.getDouble(18));
            item.setDiscountName(c.getString(19));
            item.setBillId(c.getLong(20));
            item.setTakeoutTax1Id(c.getInt(21));
            item.setTakeoutTax2Id(c.getInt(22));
            item.setTakeoutTax3Id(c.getInt(23));
            item.setItemCost(c.getDouble(24));
            item.setEndTime(c.getString(25));
            item.setOrderModifiers(readModifiers(item.getId()));
            items.add(item);
        }
        c.close();
        return items;
    }

    private List<OrderModifier> readModifiers(long orderItemId) {
        List<OrderModifier> modifiers = new ArrayList<OrderModifier>();
        Cursor c = db.rawQuery("select rowid, orderId, itemId, orderItemId, qty, modifierName, modifierId, type, price, cost"
                + " from rest_order_modifier where orderItemId=? order by type asc, modifierName asc",
                new String[] { String.valueOf(orderItemId) });
        while (c.moveToNext()) {
            OrderModifier om = new OrderModifier();
            om.setId(c.getLong(0));
            om.setOrderid(c.getLong(1));
            om.setItemid(c.getLong(2));
            om.setOrderItemId(c.getLong(3));
            om.setQty(c.getInt(4));
            om.setModifierName(c.getString(5));
            om.setModifierId(c.getLong(6));
            om.setType(c.getInt(7));
            om.setModifierPrice(c.getDouble(8));
            om.setModifierCost(c.getDouble(9));
            modifiers.add(om);
        }
        c.close();
        return modifiers;
    }
}
