/*
 * Reads the payments stored for one order from rest_order_payment and turns each row into an
 * OrderPayment bean; nothing here writes or deletes. OrderDao.queryOrderById uses queryByOrderId
 * to attach the payments to the order it returns.
 */
package com.dormevo.wnopos.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.OrderPayment;

import java.util.ArrayList;
import java.util.List;

/**
 * The Data Access Object (DAO) for the payments of an order (rest_order_payment). The rows are
 * written by OrderDao2.updateOrder.
 */
public final class OrderPaymentDao {

    /**
     * Column order fixes the cursor indices 0 to 7 read in queryByOrderId; rowid is not selected,
     * so the beans get no payment id.
     */
    private static final String[] columns = { "orderid", "amount", "paidAmt", "changeAmt", "paymentTime",
            "paymentMethodName", "paymentMethodType", "cashierName" };

    private final SQLiteDatabase db;

    public OrderPaymentDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * The payments of one order in the order they were made.
     */
    public List<OrderPayment> queryByOrderId(long orderId) {
        List<OrderPayment> payments = new ArrayList<OrderPayment>();
        // Rows come back by ascending rowid; an order without payments gives an empty list, never
        // null.
        Cursor cursor = db.query("rest_order_payment", columns, "orderid=?", new String[] { String.valueOf(orderId) },
                null, null, "rowid asc");
        while (cursor.moveToNext()) {
            OrderPayment payment = new OrderPayment();
            payment.setOrderId(cursor.getLong(0));
            payment.setAmount(cursor.getDouble(1));
            payment.setPaid(cursor.getDouble(2));
            payment.setChangeAmt(cursor.getDouble(3));
            payment.setPaymentTime(cursor.getString(4));
            payment.setPaymentMethodName(cursor.getString(5));
            payment.setPaymentMethodType(cursor.getInt(6));
            payment.setCashierName(cursor.getString(7));
            payments.add(payment);
        }
        cursor.close();
        return payments;
    }
}
