package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.CashInOut;

import java.util.ArrayList;
import java.util.List;

/**
 * The Data Access Object (DAO) for cash in and out.
 *
 */
public final class CashInOutDao {

    /**
     * rowid is read as _id, and deleteById and update match on rowid, so ids from these queries
     * are rowids.
     */
    private static final String[] columns = { "rowid as _id", "closeOutId", "amount", "tranxType", "date", "time",
            "note" };

    private final SQLiteDatabase db;

    /**
     * Instance.
     *
     * @param db database object
     */
    public CashInOutDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Insert cash in close out record.
     *
     * @param cashInOut cash in out
     */
    public void insert(CashInOut cashInOut) {
        ContentValues values = new ContentValues();
        values.put("closeOutId", cashInOut.getCloseOutId());
        values.put("amount", cashInOut.getAmount());
        values.put("tranxType", cashInOut.getTranxType());
        values.put("date", cashInOut.getDate());
        values.put("time", cashInOut.getTime());
        values.put("note", cashInOut.getNote());
        db.insert("rest_cash_in_out", null, values);
    }

    /**
     * Delete cash in out by id.
     * @param id record id
     * @return number of record deleted
     */
    public int deleteById(long id) {
        // Returns 0 when no row has this rowid.
        return db.delete("rest_cash_in_out", "rowid=" + id, null);
    }

    /**
     * Update cash in out record.
     *
     * @param cashInOut cash in out
     * @return the number of updated records.
     */
    public int update(CashInOut cashInOut) {
        ContentValues values = new ContentValues();
        values.put("closeOutId", cashInOut.getCloseOutId());
        values.put("amount", cashInOut.getAmount());
        values.put("tranxType", cashInOut.getTranxType());
        values.put("date", cashInOut.getDate());
        values.put("time", cashInOut.getTime());
        values.put("note", cashInOut.getNote());
        // getId() must be a rowid read through columns; the return value is 0 if nothing matched.
        return db.update("rest_cash_in_out", values, "rowid=" + cashInOut.getId(), null);
    }

    /**
     * Gets the list of cash in out by closeOutId.
     *
     * @param closeOutId close out id
     * @return list of cash in out
     */
    public List<CashInOut> getByCloseOutId(long closeOutId) {
        List<CashInOut> cashInOuts = new ArrayList<CashInOut>();
        // closeOutId is a long, so concatenating it adds only digits. No order is given, so row
        // order is not fixed.
        Cursor c = db.query(false, "rest_cash_in_out", columns, "closeOutId=" + closeOutId, null, null, null, null,
                null);
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                CashInOut cashInOut = new CashInOut();
                cashInOut.setId(c.getLong(0));
                cashInOut.setCloseOutId(c.getLong(1));
                cashInOut.setAmount(c.getDouble(2));
                cashInOut.setTranxType(c.getInt(3));
                cashInOut.setDate(c.getString(4));
                cashInOut.setTime(c.getString(5));
                cashInOut.setNote(c.getString(6));
                cashInOuts.add(cashInOut);
            } while (c.moveToNext());
        }
        c.close();
        return cashInOuts;
    }

    /**
     * Gets all cash in out by close out id.
     *
     * @param closeOutId close out id
     * @return list of cash in out
     */
    public List<CashInOut> getAllByCloseOutId(long closeOutId) {
        // Same query and mapping as getByCloseOutId.
        List<CashInOut> cashInOuts = new ArrayList<CashInOut>();
        String dateCondition = " closeOutId =" + closeOutId;
        Cursor c = db.query(false, "rest_cash_in_out", columns, dateCondition, null, null, null, null, null);
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                CashInOut cashInOut = new CashInOut();
                cashInOut.setId(c.getLong(0));
                cashInOut.setCloseOutId(c.getLong(1));
                cashInOut.setAmount(c.getDouble(2));
                cashInOut.setTranxType(c.getInt(3));
                cashInOut.setDate(c.getString(4));
                cashInOut.setTime(c.getString(5));
                cashInOut.setNote(c.getString(6));
                cashInOuts.add(cashInOut);
            } while (c.moveToNext());
        }
        c.close();
        return cashInOuts;
    }

    /**
     * Get the sum of cash in out amounts of one type.
     *
     * @param type       transaction type
     * @param closeOutId close out id
     * @return the sum of cash in out amount
     */
    public double sumAmountByType(int type, long closeOutId) {
        // total() gives 0.0 rather than NULL when no rows match, so the result is 0 for an empty
        // close out.
        String sql = "select total(amount) from rest_cash_in_out where closeOutId=" + closeOutId + " and tranxType="
                + type;
        Cursor c = db.rawQuery(sql, null);
        double totalSale = 0;
        if (c.moveToFirst()) {
            totalSale = c.getDouble(0);
        }
        c.close();
        return totalSale;
    }

    /**
     * Get the sum of payments during
     * start date to end date.
     *
     * @param startTime start date time
     * @param endTime   end date time
     * @return the sum of cash sale amount
     */
    public double sumPaymentsByTime(String startTime, String endTime) {

        // endtime is compared as text with inclusive bounds, so both arguments must use the
        // column's format.
        String dateCondition = " and endtime>=? and endtime<=?";

        // Only payments with paymentMethodType 0, joined by orderId to an order with status 1, are
        // summed. Orders with any other status are excluded.
        String sql = "select total(payment.amount) from rest_order as cashOrder, rest_order_payment as payment"
                + " where cashOrder.rowid=payment.orderId and payment.paymentMethodType=0"
                + dateCondition + " and cashOrder.status=1";
        // String.valueOf turns a null argument into the text "null", which is then compared as
        // text.
        Cursor c = db.rawQuery(sql, new String[] { String.valueOf(startTime), String.valueOf(endTime) });
        double totalSale = 0;
        if (c.moveToFirst()) {
            totalSale = c.getDouble(0);
        }
        c.close();
        return totalSale;
    }
}
