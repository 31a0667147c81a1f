/*
 * Persists restaurant orders to SQLite through one shared database handle: opening an order marks
 * its table open, and closing or cancelling it sets the order status to 1 or 2 and marks the table
 * closed again once no status-0 order remains on it. Customer details are upserted by saveCustomer
 * before the order row is written, so the order can carry the resulting customer id.
 * replaceOrderItems splits an order into the existing row plus a new one. getInventoryShortage
 * checks order items and their modifiers against ingredient stock without writing anything. The
 * remaining methods wipe either every table or only the order tables.
 */
package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.CheckOrderItem;
import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.OrderModifier;
import com.dormevo.wnopos.bean.OrderPayment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OrderDao2 {

    /**
     * Handle supplied by the caller; none of these methods begins a transaction, so each insert,
     * update and delete is committed on its own unless the caller holds one.
     */
    private final SQLiteDatabase db;

    public OrderDao2(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Closes an order. Status 1 plus the final totals, taxes and customer fields go to the order
     * row, and each payment becomes a new payment row. Each item row then gets the order's end
     * time and its current price. Payments are appended, and existing payment rows for the order
     * are not touched.
     */
    public final void updateOrder(Order o) {

        List<OrderPayment> payments = o.getOrderPayments();

        Customer c = o.getCustomer();
        // The customer is saved first so that the id returned by saveCustomer, along with the
        // customer's name and phone, is copied onto the order before the row values below are read
        // from it.
        if (c != null) {
            long customerId = saveCustomer(c);
            o.setCustomerId(customerId);
            o.setCustomerName(c.getName());
            o.setCustomerPhone(c.getTel());
        }

        ContentValues cv = new ContentValues();
        // 1 marks a closed order; cancelOrder uses 2, and the table-release query treats 0 as
        // still open.
        cv.put("status", 1);
        cv.put("endtime", o.getEndTime());
        cv.put("cashierName", o.getCashierName());
        cv.put("discountAmt", o.getDiscountAmt());
        cv.put("discountReason", o.getDiscountReason());
        cv.put("receiptNote", o.getReceiptNote());

        cv.put("tax1Amt", o.getTax1Amt());
        cv.put("tax2Amt", o.getTax2Amt());
        cv.put("tax3Amt", o.getTax3Amt());
        cv.put("tax1Name", o.getTax1Name());
        cv.put("tax2Name", o.getTax2Name());
        cv.put("tax3Name", o.getTax3Name());
        cv.put("serviceAmt", o.getServiceAmt());
        cv.put("gratuity", o.getGratuity());
        cv.put("rounding", o.getRounding());
        cv.put("subtotal", o.getSubTotal());
        cv.put("amount", o.getAmount());

        cv.put("serviceFeeName", o.getServiceFeeName());
        cv.put("gratuityName", o.getGratuityName());
        cv.put("customerId", o.getCustomerId());
        cv.put("customerName", o.getCustomerName());
        cv.put("customerPhone", o.getCustomerPhone());
        cv.put("orderMemberType", o.getOrderMemberType());
        cv.put("receiptPrinterId", o.getReceiptPrinterId());
        db.update("rest_order", cv, "rowid=" + o.getId(), null);

        // insert payment
        for (OrderPayment op : payments) {
            // The same ContentValues is reused, so it must be cleared here or the order columns
            // would leak into the payment insert.
            cv.clear();
            cv.put("orderid", o.getId());
            cv.put("amount", op.getAmount());
            cv.put("paidAmt", op.getPaid());
            cv.put("changeAmt", op.getChangeAmt());
            cv.put("paymentTime", op.getPaymentTime());
            cv.put("paymentMethodName", op.getPaymentMethodName());
            cv.put("paymentMethodType", op.getPaymentMethodType());
            cv.put("cashierName", op.getCashierName());
            db.insert("rest_order_payment", null, cv);
        }

        // update all orderitem
        List<OrderItem> oiList = o.getOrderItems();
        for (OrderItem oi : oiList) {
            cv.clear();
            cv.put("endtime", o.getEndTime());
            cv.put("price", oi.getItemPrice());
            // Only end time and price are rewritten; quantity, discounts and modifiers stay as
            // they were inserted.
            db.update("rest_order_item", cv, "rowId=" + oi.getId(), null);
        }

        // release tableId for table
        long tableId = o.getTableId();
        // A table id of 0 or less means the order has no table, so there is nothing to release.
        if (tableId > 0) {
            String strSql = "select * from rest_order where status=0 and tableId=" + o.getTableId();
            Cursor orderCursor = db.rawQuery(strSql, null);
            // The table is freed only when no status-0 order still points at it; with two open
            // orders on one table, closing the first leaves the table open.
            if (orderCursor.getCount() == 0) {
                ContentValues tableValues = new ContentValues();
                tableValues.put("isOpen", 0);
                db.update("rest_table", tableValues, "rowid=" + o.getTableId(), null);
            }
            orderCursor.close();
        }
    }

    /**
     * Marks the order cancelled (status 2) with its reason, person and totals, then frees its
     * table under the same rule as updateOrder. The table check runs for whatever table id the
     * order holds, and payments, items and customer are left untouched.
     */
    public final void cancelOrder(Order o) {
        ContentValues cv = new ContentValues();
        cv.put("status", 2);
        cv.put("endtime", o.getEndTime());
        cv.put("cancelReason", o.getCancelReason());
        cv.put("cancelPerson", o.getCancelPerson());
        cv.put("cashierName", o.getCashierName());
        cv.put("subtotal", o.getSubTotal());
        cv.put("amount", o.getAmount());
        db.update("rest_order", cv, "rowid=" + o.getId(), null);

        // release tableId for table
        String strSql = "select * from rest_order where status=0 and tableId=" + o.getTableId();
        Cursor c = db.rawQuery(strSql, null);
        if (c.getCount() == 0) {
            ContentValues tableValues = new ContentValues();
            tableValues.put("isOpen", 0);
            db.update("rest_table", tableValues, "rowid=" + o.getTableId(), null);
        }
        c.close();

    }

    /**
     * Opens an order: marks its table open, upserts the customer if one is given, inserts the
     * order row and stores the new rowid back on the order. Only the customer's id and name are
     * copied here, so the phone written is whatever the order already holds. Items are not written
     * by this method.
     */
    public final void insertOrder(Order o, Customer c) {
        // save table status
        ContentValues cv = new ContentValues();
        // Boolean true is stored by SQLite as 1, which matches the 0 written when tables are
        // released.
        cv.put("isOpen", true);
        db.update("rest_table", cv, "rowid=" + o.getTableId(), null);

        // save order
        if (c != null) {
            long customerId = saveCustomer(c);
            o.setCustomerId(customerId);
            o.setCustomerName(c.getName());

        }

        cv.clear();
        cv.put("ordertime", o.getOrderTime());
        cv.put("tableName", o.getTableName());
        cv.put("tableid", o.getTableId());
        cv.put("personnum", o.getPersonNum());
        cv.put("status", o.getStatus());
        cv.put("orderNum", o.getOrderNum());
        cv.put("waiterName", o.getWaiterName());
        cv.put("customerId", o.getCustomerId());
        cv.put("customerName", o.getCustomerName());
        cv.put("remark", o.getKitchenRemark());
        cv.put("receiptPrinterId", o.getReceiptPrinterId());
        cv.put("deliveryArriveTime", o.getDeliveryArriveTime());
        cv.put("customerPhone", o.getCustomerPhone());
        cv.put("orderType", o.getOrderType());
        // insert returns the new rowid, or -1 on failure, and that value is set as the order id
        // either way.
        long orderId = db.insert("rest_order", null, cv);
        o.setId(orderId);
    }

    /**
     * Returns, keyed by ingredient name, the dishes whose recipe demand could not be met from
     * stock; an empty map means every ingredient suffices. Stock is loaded from inventory_analysis
     * and tracked in memory only, so earlier items in the list consume stock before later ones are
     * checked.
     */
    public final Map<String, List<CheckOrderItem>> getInventoryShortage(List<OrderItem> oiList) {
        Map<String, Double> avaMap = new HashMap<String, Double>();
        String strSql = "select itemName,qty from inventory_analysis";
        Cursor cursor = db.rawQuery(strSql, null);
        while (cursor.moveToNext()) {
            avaMap.put(cursor.getString(0), cursor.getDouble(1));
        }
        cursor.close();
        Map<String, List<CheckOrderItem>> failedMap = new HashMap<String, List<CheckOrderItem>>();
        // usedMap keeps the running balance of every ingredient after all deductions and returns,
        // including negative results, while avaMap only accepts non-negative balances.
        Map<String, Double> usedMap = new HashMap<String, Double>();
        for (OrderItem oi : oiList) {
            double qty = oi.getQty();
            String name = oi.getItemName();
            List<OrderModifier> modifierList = oi.getOrderModifiers();
            // based on recipe deduct qty and save the shortage ingredient to failed map
            deductRecipeInventory(avaMap, usedMap, qty, oi.getItemId(), name, failedMap, -1);

            if (modifierList == null || modifierList.size() == 0) {
                continue;
            }
            // Each non-null modifier is checked against its own recipe rows (typeId 1), scaled by
            // the modifier's own quantity rather than the item quantity.
            for (OrderModifier om : modifierList) {
                if (om != null) {
                    deductRecipeInventory(avaMap, usedMap, om.getQty(), om.getModifierId(), om.getModifierName(), failedMap, om.getType());
                }
            }
        }

        // remove the ingredient that kept enough
        for (Map.Entry<String, Double> entry : usedMap.entrySet()) {
            String name = entry.getKey();
            double totalQty = entry.getValue();
            // An ingredient with a non-negative final balance is dropped from the result even if
            // an earlier step failed. Example: stock 5, and an item needing 6 fails (balance -1,
            // avaMap stays 5); a type-2 modifier returning 2 then brings the balance to 1, so no
            // shortage is reported.
            if (totalQty < 0) {
                continue;
            }
            if (failedMap.containsKey(name)) {
                failedMap.remove(name);
            }
        }

        return failedMap;
    }

    /**
     * Applies one dish's or modifier's recipe to the running stock maps. A type below 0 means an
     * order item (recipe typeId 0), and 0 or above means a modifier (typeId 1). Type 2 returns
     * stock instead of using it.
     */
    private void deductRecipeInventory(Map<String, Double> avaMap, Map<String, Double> usedMap, double qty, long dishId, String dishName,
                                       Map<String, List<CheckOrderItem>> failedMap, int type) {
        int typeId = 0;
        if (type >= 0) {
            typeId = 1;
        }
        String strSql = "select itemName,qty,unit from inventory_recipe where dishId = " + dishId + " and typeId = " + typeId;
        Cursor c = db.rawQuery(strSql, null);
        while (c.moveToNext()) {
            String name = c.getString(0);
            double avaQty = avaMap.get(name);
            // Stock before this deduction, which is reported as the available total in a shortage
            // entry.
            double stockQty = avaQty;
            double totalQty;
            // The balance continues from earlier deductions when there are any; the first time an
            // ingredient is seen, it starts from stock.
            if (usedMap.containsKey(name)) {
                totalQty = usedMap.get(name);
            } else {
                totalQty = avaMap.get(name);
            }
            // type 2 gives the recipe quantity back instead of using it
            if (type == 2) {
                avaQty = avaQty + c.getDouble(1) * qty;
                totalQty += c.getDouble(1) * qty;
            } else {
                avaQty = avaQty - c.getDouble(1) * qty;
                totalQty -= c.getDouble(1) * qty;
            }
            usedMap.put(name, totalQty);
            // On success the reduced stock is kept; on failure stock stays unchanged, so the
            // failing dish does not eat into what later dishes see. Example: stock 10, recipe 3
            // per dish and qty 4 give 10 - 12 = -2, so an entry with qty 4, the dish name, total
            // 10 and the recipe unit is added, and stock stays 10.
            if (avaQty >= 0) {
                avaMap.put(name, avaQty);
            } else {
                List<CheckOrderItem> checkOrderItemList;
                if (failedMap.containsKey(name)) {
                    checkOrderItemList = failedMap.get(name);
                } else {
                    checkOrderItemList = new ArrayList<>();
                }
                CheckOrderItem checkOrderItem = new CheckOrderItem();
                checkOrderItem.setQty(qty);
                checkOrderItem.setItemName(dishName);
                checkOrderItem.setTotalQty(stockQty);
                checkOrderItem.setUnit(c.getString(2));
                checkOrderItemList.add(checkOrderItem);
                failedMap.put(name, checkOrderItemList);
            }
        }
        c.close();
    }

    /**
     * Inserts each item under orderId and then its modifiers. Each modifier is linked to its item
     * by the rowid the item insert just returned, which is why modifiers are written inside the
     * item loop.
     */
    private void insertOrderItems(List<OrderItem> oiList, long orderId) {
        ContentValues cv = new ContentValues();
        for (OrderItem oi : oiList) {
            cv.clear();
            cv.put("orderId", orderId);
            cv.put("categoryName", oi.getCategoryName());
            cv.put("categorySequence", oi.getCategorySequence());
            cv.put("itemId", oi.getItemId());
            cv.put("itemName", oi.getItemName());
            cv.put("kitchenItemName", oi.getKitchenItemName());
            cv.put("qty", oi.getQty());
            cv.put("price", oi.getItemPrice());
            cv.put("remark", oi.getRemark());
            cv.put("ordertime", oi.getStartTime());
            cv.put("status", oi.getStatus());
            cv.put("discountAmt", oi.getDiscountAmt());
            cv.put("discountName", oi.getDiscountName());
            cv.put("cost", oi.getItemCost());
            long oiId = db.insert("rest_order_item", null, cv);
            List<OrderModifier> mgList = oi.getOrderModifiers();
            for (OrderModifier om : mgList) {
                cv.clear();
                cv.put("orderId", orderId);
                cv.put("itemId", oi.getItemId());
                cv.put("orderItemId", oiId);
                cv.put("qty", om.getQty());
                cv.put("modifierName", om.getModifierName());
                cv.put("modifierId", om.getModifierId());
                cv.put("type", om.getType());
                cv.put("price", om.getModifierPrice());
                cv.put("cost", om.getModifierCost());
                db.insert("rest_order_modifier", null, cv);
            }
        }

    }

    /**
     * Splits an order. Every item and modifier row of orderId is deleted, and returnOrderItems are
     * rewritten under that same id. A new order row is then created from the order's fields, its
     * id is set on the order, and newOrderItems go under it. Finally the old order's person count
     * drops by one but never below 1: 3 becomes 2, and 1 stays 1.
     */
    public final void replaceOrderItems(Order order, long orderId, List<OrderItem> newOrderItems, List<OrderItem> returnOrderItems) {
        String where = "orderId=" + orderId;
        db.delete("rest_order_item", where, null);
        db.delete("rest_order_modifier", where, null);
        insertOrderItems(returnOrderItems, orderId);
        ContentValues cv = new ContentValues();
        cv.put("ordertime", order.getOrderTime());
        cv.put("tableName", order.getTableName());
        cv.put("tableid", order.getTableId());
        cv.put("customerId", order.getCustomerId());
        cv.put("personnum", order.getPersonNum());
        cv.put("status", order.getStatus());
        cv.put("orderNum", order.getOrderNum());
        cv.put("waiterName", order.getWaiterName());
        cv.put("remark", order.getKitchenRemark());
        cv.put("receiptPrinterId", order.getReceiptPrinterId());
        // Fields are read from the order before setId replaces its id with the new row's, so
        // afterwards the old id is only available through the orderId parameter.
        long newOrderId = db.insert("rest_order", null, cv);
        order.setId(newOrderId);
        insertOrderItems(newOrderItems, newOrderId);
        String oldOrderId = orderId + "";
        db.execSQL("update rest_order set personnum= (MAX(1, personnum-1)) where rowid=?", new String[]{
                oldOrderId
        });
    }

    /**
     * Deletes every row from each listed table: menu, tables, customers, members, held and
     * finished orders, cash records, reservations, expenses and staff time.
     */
    public final void deleteAllData() {
        db.delete("rest_table_group", null, null);
        db.delete("rest_table", null, null);
        db.delete("rest_category", null, null);
        db.delete("rest_item", null, null);
        db.delete("rest_item_qty", null, null);
        db.delete("rest_modifier", null, null);
        db.delete("rest_modifier_group", null, null);
        db.delete("rest_kitchen_note_group", null, null);
        db.delete("rest_kitchen_note", null, null);
        db.delete("rest_price_sechedule", null, null);
        db.delete("rest_discount", null, null);
        db.delete("rest_service_fee", null, null);
        db.delete("rest_note", null, null);
        db.delete("rest_customer", null, null);
        db.delete("rest_member_type", null, null);
        db.delete("rest_member_gift", null, null);
        db.delete("rest_member_prepaid_log", null, null);
        db.delete("rest_member_reward_log", null, null);
        db.delete("rest_member_gift_log", null, null);

        db.delete("rest_hold_order", null, null);
        db.delete("rest_hold_order_item", null, null);
        db.delete("rest_hold_order_modifier", null, null);

        db.delete("rest_order", null, null);
        db.delete("rest_order_item", null, null);
        db.delete("rest_order_modifier", null, null);
        db.delete("rest_order_payment", null, null);
        db.delete("rest_split_bill", null, null);
        db.delete("rest_cash_in_out", null, null);
        db.delete("rest_cash_close_out", null, null);

        db.delete("rest_reservation", null, null);
        db.delete("rest_expense", null, null);
        db.delete("rest_expense_item", null, null);
        db.delete("rest_expense_category", null, null);

        db.delete("rest_work_time", null, null);
        db.delete("rest_break_time", null, null);
    }

    /**
     * Marks every table closed and deletes all rows from the order, item, modifier, payment and
     * split-bill tables, whatever their status; menu, customer and other data stay.
     */
    public final void clearOpenOrders() {
        ContentValues tableValues = new ContentValues();
        tableValues.put("isOpen", 0);
        db.update("rest_table", tableValues, null, null);

        db.delete("rest_order", null, null);
        db.delete("rest_order_item", null, null);
        db.delete("rest_order_modifier", null, null);
        db.delete("rest_order_payment", null, null);
        db.delete("rest_split_bill", null, null);

    }

    /**
     * Returns the customer's rowid, which the callers copy onto the order. When an id is given or
     * found, all seven fields are updated, so null fields on the customer set the stored columns
     * to null.
     */
    private long saveCustomer(Customer c) {
        ContentValues cv = new ContentValues();
        cv.put("name", c.getName());
        cv.put("address1", c.getAddress1());
        cv.put("address2", c.getAddress2());
        cv.put("address3", c.getAddress3());
        cv.put("zipCode", c.getZipCode());
        cv.put("tel", c.getTel());
        cv.put("email", c.getEmail());

        // without an id, look the customer up by phone; insert if still not found, else update
        long customerId = c.getId();
        if (customerId == 0) {
            String strSql = "SELECT rowid from rest_customer where tel=?";
            Cursor customercursor = db.rawQuery(strSql, new String[]{String.valueOf(c.getTel())});
            // When several customers share a phone number, whichever row the query returns first
            // is used.
            if (customercursor.moveToFirst()) {
                customerId = customercursor.getInt(0);
            }
            customercursor.close();
        }

        if (customerId == 0) {
            customerId = db.insert("rest_customer", null, cv);
        } else {
            db.update("rest_customer", cv, "rowid=" + customerId, null);
        }

        return customerId;

    }
}
