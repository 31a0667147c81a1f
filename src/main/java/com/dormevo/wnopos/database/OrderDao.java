package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.RefundOrder;
import com.dormevo.wnopos.bean.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * The Data Access Object (DAO) for orders (rest_order; the id is the rowid) and, where an order is
 * moved or deleted, its items, modifiers and payments. Status: 0 open, 1 paid, 2 void, 3
 * transferred, 4 refunded.
 */
public final class OrderDao {

    /**
     * Column order fixes the cursor indices read in readOrders.
     */
    private static final String COLUMNS = "rowid, orderNum, ordertime, endtime, tableid, tableName, personnum, status,"
            + " waiterName, cashierName, customerId, customerName, customerPhone, remark, receiptPrinterId,"
            + " deliveryArriveTime, orderType, discountAmt, discountReason, receiptNote, tax1Amt, tax2Amt, tax3Amt,"
            + " tax1Name, tax2Name, tax3Name, serviceAmt, gratuity, rounding, subtotal, amount, serviceFeeName,"
            + " gratuityName, orderMemberType, cancelReason, cancelPerson, cookStatus, deliveryman, deliveriedTime,"
            + " deliveryTime, refundReason";

    private final SQLiteDatabase db;

    public OrderDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * The receipt list: closed orders whose end time lies in the range. The cancel and refund flags
     * narrow it to void or refunded orders; empty text and a customer id of 0 filter nothing.
     */
    public List<Order> queryOrders(String startDate, String endDate, String startTime, String endTime, String orderNumber,
            boolean isOrderCancel, boolean isOrderRefund, int customerId, String waiterName, String extra) {
        StringBuilder where = new StringBuilder(" where endtime>=? and endtime<=?");
        List<String> args = new ArrayList<String>();
        args.add(startDate + " " + startTime);
        args.add(endDate + " " + endTime);
        if (isOrderCancel && isOrderRefund) {
            where.append(" and status in (2,4)");
        } else if (isOrderCancel) {
            where.append(" and status=2");
        } else if (isOrderRefund) {
            where.append(" and status=4");
        } else {
            where.append(" and status<>0");
        }
        if (!TextUtils.isEmpty(orderNumber)) {
            where.append(" and orderNum like ?");
            args.add("%" + orderNumber + "%");
        }
        if (customerId > 0) {
            where.append(" and customerId=?");
            args.add(String.valueOf(customerId));
        }
        if (!TextUtils.isEmpty(waiterName)) {
            where.append(" and waiterName=?");
            args.add(waiterName);
        }
        return readOrders(where + " order by endtime desc", args.toArray(new String[args.size()]));
    }

    /**
     * Open orders of one table.
     */
    public List<Order> queryOrders(long tableId) {
        return queryOrdersByTable(tableId);
    }

    /**
     * Open orders of one table, oldest first.
     */
    public List<Order> queryOrdersByTable(long tableId) {
        return readOrders(" where status=0 and tableid=? order by rowid asc", new String[] { String.valueOf(tableId) });
    }

    /**
     * Open orders other than the given one (the orders it can be merged into).
     */
    public List<Order> listOrdersByTable(long orderId) {
        return readOrders(" where status=0 and rowid<>? order by rowid asc", new String[] { String.valueOf(orderId) });
    }

    /**
     * Delivery orders (table id -1) in one delivery status.
     */
    public List<Order> getOrdersByStatus(int deliveryStatus) {
        return readOrders(" where tableid=-1 and deliveryStatus=? order by rowid asc", new String[] { String.valueOf(deliveryStatus) });
    }

    /**
     * Sets the delivery status and driver of the orders. Status 1 (on the way) stamps the delivery
     * time, any other status the delivered time.
     */
    public void saveOrders(List<Order> orders, int deliveryStatus, String time, String deliveryMan) {
        ContentValues values = new ContentValues();
        values.put("deliveryStatus", deliveryStatus);
        values.put("deliveryman", deliveryMan);
        values.put(deliveryStatus == 1 ? "deliveryTime" : "deliveriedTime", time);
        for (Order order : orders) {
            db.update("rest_order", values, "rowid=?", new String[] { String.valueOf(order.getId()) });
        }
    }

    /**
     * The order with its items (and their modifiers) and payments; null if there is none.
     */
    public Order queryOrderById(long orderId) {
        List<Order> orders = readOrders(" where rowid=?", new String[] { String.valueOf(orderId) });
        if (orders.isEmpty()) {
            return null;
        }
        Order order = orders.get(0);
        order.setOrderItems(new OrderItemDao(db).queryByOrderId(orderId));
        order.setOrderPayments(new OrderPaymentDao(db).queryByOrderId(orderId));
        return order;
    }

    /**
     * Moves the order to another table: the new table is opened and the old one is freed when no
     * open order is left on it.
     */
    public long moveToTable(Order order, Table toTable, String account) {
        long fromTableId = order.getTableId();
        ContentValues values = new ContentValues();
        values.put("tableid", toTable.getId());
        values.put("tableName", toTable.getName());
        db.update("rest_order", values, "rowid=?", new String[] { String.valueOf(order.getId()) });
        values.clear();
        values.put("isOpen", 1);
        db.update("rest_table", values, "rowid=?", new String[] { String.valueOf(toTable.getId()) });
        releaseTable(fromTableId);
        return order.getId();
    }

    /**
     * Moves the items, modifiers and guests of fromOrder into toOrder. fromOrder is closed as
     * transferred (status 3) and its table freed when no open order is left on it.
     */
    public long mergeOrders(Order fromOrder, Order toOrder, String account) {
        String[] fromId = new String[] { String.valueOf(fromOrder.getId()) };
        ContentValues values = new ContentValues();
        values.put("orderId", toOrder.getId());
        db.update("rest_order_item", values, "orderId=?", fromId);
        db.update("rest_order_modifier", values, "orderId=?", fromId);
        db.execSQL("update rest_order set personnum=personnum+? where rowid=?",
                new Object[] { fromOrder.getPersonNum(), toOrder.getId() });
        values.clear();
        values.put("status", 3);
        values.put("endtime", toOrder.getOrderTime());
        values.put("cashierName", account);
        db.update("rest_order", values, "rowid=?", fromId);
        releaseTable(fromOrder.getTableId());
        return toOrder.getId();
    }

    /**
     * Sets the number of guests of the order.
     */
    public void updatePersonNum(long orderId, int personNum) {
        ContentValues values = new ContentValues();
        values.put("personnum", personNum);
        db.update("rest_order", values, "rowid=?", new String[] { String.valueOf(orderId) });
    }

    /**
     * Writes the order's customer.
     */
    public void updateCustomer(Order order) {
        ContentValues values = new ContentValues();
        values.put("customerId", order.getCustomerId());
        values.put("customerName", order.getCustomerName());
        values.put("customerPhone", order.getCustomerPhone());
        db.update("rest_order", values, "rowid=?", new String[] { String.valueOf(order.getId()) });
    }

    /**
     * True if the table has an open order; table 0 asks about every table.
     */
    public boolean hasOrders(long tableId) {
        return tableId == 0 ? exists("select count(*) from rest_order where status=0 and tableid>0", null)
                : exists("select count(*) from rest_order where status=0 and tableid=?", new String[] { String.valueOf(tableId) });
    }

    /**
     * True if an order refers to the customer.
     */
    public boolean isInUse(int customerId) {
        return exists("select count(*) from rest_order where customerId=?", new String[] { String.valueOf(customerId) });
    }

    /**
     * True if any order refers to a customer.
     */
    public boolean isInUse() {
        return exists("select count(*) from rest_order where customerId>0", null);
    }

    /**
     * Deletes a receipt with its items, modifiers and payments.
     */
    public void deleteById(long orderId) {
        String[] args = new String[] { String.valueOf(orderId) };
        db.delete("rest_order_modifier", "orderId=?", args);
        db.delete("rest_order_item", "orderId=?", args);
        db.delete("rest_order_payment", "orderid=?", args);
        db.delete("rest_order", "rowid=?", args);
    }

    /**
     * Deletes the closed orders (with their items, modifiers and payments) that ended in the range.
     */
    public void deleteClosedOrders(String startDate, String endDate, String startTime, String endTime) {
        String where = "select rowid from rest_order where status<>0 and endtime>=? and endtime<=?";
        String[] args = new String[] { startDate + " " + startTime, endDate + " " + endTime };
        db.delete("rest_order_modifier", "orderId in (" + where + ")", args);
        db.delete("rest_order_item", "orderId in (" + where + ")", args);
        db.delete("rest_order_payment", "orderid in (" + where + ")", args);
        db.delete("rest_order", "status<>0 and endtime>=? and endtime<=?", args);
    }

    /**
     * Records that the order's receipt has been printed.
     */
    public void markReceiptPrinted(long orderId) {
        ContentValues values = new ContentValues();
        values.put("isReceipt", 1);
        db.update("rest_order", values, "rowid=?", new String[] { String.valueOf(orderId) });
    }

    /**
     * Marks the order refunded (status 4) with the reason the cashier entered.
     */
    public void refund(RefundOrder refundOrder) {
        Order order = refundOrder.getOrder();
        ContentValues values = new ContentValues();
        values.put("status", 4);
        values.put("refundReason", order.getRefundReason());
        db.update("rest_order", values, "rowid=?", new String[] { String.valueOf(order.getId()) });
    }

    /**
     * Member consumption: closed orders of customers in the range, filtered by customer name or
     * phone.
     */
    public Object query(String startDate, String endDate, String startTime, String endTime, String namePhone) {
        StringBuilder where = new StringBuilder(" where status=1 and customerId>0 and endtime>=? and endtime<=?");
        List<String> args = new ArrayList<String>();
        args.add(startDate + " " + startTime);
        args.add(endDate + " " + endTime);
        if (!TextUtils.isEmpty(namePhone)) {
            where.append(" and (customerName like ? or customerPhone like ?)");
            args.add("%" + namePhone + "%");
            args.add("%" + namePhone + "%");
        }
        return readOrders(where + " order by endtime desc", args.toArray(new String[args.size()]));
    }

    private void releaseTable(long tableId) {
        if (tableId > 0 && !exists("select count(*) from rest_order where status=0 and tableid=?",
                new String[] { String.valueOf(tableId) })) {
            ContentValues values = new ContentValues();
            values.put("isOpen", 0);
            db.update("rest_table", values, "rowid=?", new String[] { String.valueOf(tableId) });
        }
    }

    private boolean exists(String sql, String[] args) {
        Cursor cursor = db.rawQuery(sql, args);
        boolean found = cursor.moveToFirst() && cursor.getInt(0) > 0;
        cursor.close();
        return found;
    }

    private List<Order> readOrders(String where, String[] args) {
        List<Order> orders = new ArrayList<Order>();
        Cursor c = db.rawQuery("select " + COLUMNS + " from rest_order" + where, args);
        while (c.moveToNext()) {
            Order o = new Order();
            o.setId(c.getLong(0));
            o.setOrderNum(c.getString(1));
            o.setOrderTime(c.getString(2));
            o.setEndTime(c.getString(3));
            o.setTableId(c.getLong(4));
            o.setTableName(c.getString(5));
            o.setPersonNum(c.getInt(6));
            o.setStatus(c.getInt(7));
            o.setWaiterName(c.getString(8));
            o.setCashierName(c.getString(9));
            o.setCustomerId(c.getLong(10));
            o.setCustomerName(c.getString(11));
            o.setCustomerPhone(c.getString(12));
            o.setKitchenRemark(c.getString(13));
            o.setReceiptPrinterId(c.getInt(14));
            o.setDeliveryArriveTime(c.getString(15));
            o.setOrderType(c.getInt(16));
            o.setDiscountAmt(c.getDouble(17));
            o.setDiscountReason(c.getString(18));
            o.setReceiptNote(c.getString(19));
            o.setTax1Amt(c.getDouble(20));
            o.setTax2Amt(c.getDouble(21));
            o.setTax3Amt(c.getDouble(22));
            o.setTax1Name(c.getString(23));
            o.setTax2Name(c.getString(24));
            o.setTax3Name(c.getString(25));
            o.setServiceAmt(c.getDouble(26));
            o.setGratuity(c.getDouble(27));
            o.setRounding(c.getDouble(28));
            o.setSubTotal(c.getDouble(29));
            o.setAmount(c.getDouble(30));
            o.setServiceFeeName(c.getString(31));
            o.setGratuityName(c.getString(32));
            o.setOrderMemberType(c.getInt(33));
            o.setCancelReason(c.getString(34));
            o.setCancelPerson(c.getString(35));
            o.setCookStatus(c.getInt(36));
            o.setDeliveryMan(c.getString(37));
            o.setDeliveriedTime(c.getString(38));
            o.setDeliveryTime(c.getString(39));
            o.setRefundReason(c.getString(40));
            orders.add(o);
        }
        c.close();
        return orders;
    }
}
