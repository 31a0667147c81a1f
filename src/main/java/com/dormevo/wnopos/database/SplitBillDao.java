package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.SplitBill;

import java.util.ArrayList;
import java.util.List;

/**
 * The Data Access Object (DAO) for the bills an order is split into (rest_split_bill); an order
 * item belongs to a bill through rest_order_item.billId (0: none).
 */
public final class SplitBillDao {

    private final SQLiteDatabase db;

    public SplitBillDao(SQLiteDatabase db) {
        this.db = db;
    }

    public List<SplitBill> querySplitBills(long orderId) {
        List<SplitBill> bills = new ArrayList<SplitBill>();
        Cursor cursor = db.rawQuery("select id, orderId, amount, paid from rest_split_bill where orderId=? order by id asc",
                new String[] { String.valueOf(orderId) });
        while (cursor.moveToNext()) {
            SplitBill bill = new SplitBill();
            bill.setId(cursor.getLong(0));
            bill.setOrderId(cursor.getLong(1));
            bill.setAmount(cursor.getDouble(2));
            bill.setPaid(cursor.getInt(3) == 1);
            bills.add(bill);
        }
        cursor.close();
        return bills;
    }

    public void insertSplitBill(SplitBill bill) {
        ContentValues values = new ContentValues();
        values.put("orderId", bill.getOrderId());
        values.put("amount", bill.getAmount());
        values.put("paid", bill.isPaid());
        bill.setId(db.insert("rest_split_bill", null, values));
    }

    public void insertSplitBills(List<SplitBill> bills, long orderId) {
        for (SplitBill bill : bills) {
            bill.setOrderId(orderId);
            insertSplitBill(bill);
        }
    }

    public void updateSplitBill(SplitBill bill) {
        ContentValues values = new ContentValues();
        values.put("amount", bill.getAmount());
        values.put("paid", bill.isPaid());
        db.update("rest_split_bill", values, "id=?", new String[] { String.valueOf(bill.getId()) });
    }

    /**
     * Marks one bill of the order paid or unpaid.
     */
    public void updateSplitBills(long splitBillId, long orderId, boolean paid) {
        ContentValues values = new ContentValues();
        values.put("paid", paid);
        db.update("rest_split_bill", values, "id=? and orderId=?",
                new String[] { String.valueOf(splitBillId), String.valueOf(orderId) });
    }

    /**
     * Deletes the bills of the order and takes its items out of them.
     */
    public void deleteSplitBills(long orderId) {
        db.delete("rest_split_bill", "orderId=?", new String[] { String.valueOf(orderId) });
        ContentValues values = new ContentValues();
        values.put("billId", 0);
        db.update("rest_order_item", values, "orderId=?", new String[] { String.valueOf(orderId) });
    }

    /**
     * Puts the items of the order on one bill. The quantity is the bill's share count, which the
     * rows do not keep.
     */
    public void splitOrderItems(long orderId, long billId, List<OrderItem> items, double quantity) {
        ContentValues values = new ContentValues();
        values.put("billId", billId);
        for (OrderItem item : items) {
            db.update("rest_order_item", values, "rowid=? and orderId=?",
                    new String[] { String.valueOf(item.getId()), String.valueOf(orderId) });
        }
    }
}
