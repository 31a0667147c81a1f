/*
 * Stores payment methods in the rest_payment_method table, keyed by SQLite rowid. Writes done
 * through insert and update that mark a method as default first clear the default flag on every
 * other row, so the method they write becomes the only default. query turns rows back into
 * PaymentMethod objects by reading columns in the fixed order of the columns array, and getEnabled
 * is a filtered use of query.
 */
package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.PaymentMethod;

import java.util.ArrayList;
import java.util.List;

public final class PaymentMethodDao {

    /**
     * The order here must match the index-based reads in query; rowid is aliased to _id and read
     * first as the id.
     */
    private static final String[] columns = { "rowid as _id", "name", "type",
            "rounding", "openDrawer", "beDefault", "roundType", "enable" };
    private final SQLiteDatabase db;

    public PaymentMethodDao(SQLiteDatabase db) {
        this.db = db;
    }

    public void insertAll(List<PaymentMethod> paymentMethods) {
        for (PaymentMethod pm : paymentMethods) {
            insert(pm);
        }
    }

    /**
     * Clearing the default flag on all rows before the insert leaves the new row as the only
     * default when it is marked default.
     */
    public void insert(PaymentMethod paymentMethod) {
        if (paymentMethod.isBeDefault()) {
            ContentValues values2 = new ContentValues();
            values2.put("beDefault", 0);
            db.update("rest_payment_method", values2, null, null);
        }
        ContentValues values1 = new ContentValues();
        // A positive id is written as an explicit rowid; zero or a negative id lets SQLite assign
        // the next rowid.
        if (paymentMethod.getId() > 0) {
            values1.put("rowid", paymentMethod.getId());
        }
        values1.put("name", paymentMethod.getName());
        values1.put("type", paymentMethod.getType());
        values1.put("rounding", paymentMethod.getRounding());
        // Boolean fields go in through ContentValues and are stored by SQLite as 1 or 0, which
        // query compares against 1.
        values1.put("openDrawer", paymentMethod.isOpenDrawer());
        values1.put("beDefault", paymentMethod.isBeDefault());
        values1.put("roundType", paymentMethod.getRoundType());
        values1.put("enable", paymentMethod.isEnable());
        db.insert("rest_payment_method", null, values1);
    }

    public void deleteById(long id) {
        db.delete("rest_payment_method", "rowid" + "=" + id, null);
    }

    public void deleteAll() {
        db.delete("rest_payment_method", null, null);
    }

    /**
     * Rows are matched by rowid, so an id that matches no row changes nothing in the second
     * update.
     */
    public void update(PaymentMethod paymentMethod) {
        if (paymentMethod.isBeDefault()) {
            ContentValues values2 = new ContentValues();
            values2.put("beDefault", 0);
            // The method's own row is excluded here because the full update below writes its flag
            // anyway.
            db.update("rest_payment_method", values2, "rowid" + "!="
                    + paymentMethod.getId(), null);
        }

        ContentValues values1 = new ContentValues();
        values1.put("name", paymentMethod.getName());
        values1.put("type", paymentMethod.getType());
        values1.put("rounding", paymentMethod.getRounding());
        values1.put("openDrawer", paymentMethod.isOpenDrawer());
        values1.put("beDefault", paymentMethod.isBeDefault());
        values1.put("roundType", paymentMethod.getRoundType());
        values1.put("enable", paymentMethod.isEnable());
        db.update("rest_payment_method", values1, "rowid" + "="
                + paymentMethod.getId(), null);
    }


    public List<PaymentMethod> getEnabled() {
        return query("enable=1");
    }

    /**
     * where is a raw SQL selection put in as given; null selects every row, and no match gives an
     * empty list.
     */
    public List<PaymentMethod> query(String where) {
        List<PaymentMethod> paymentMethods = new ArrayList<>();
        String orderBy = "rowid asc";
        boolean distinct = false;
        Cursor cursor = db.query(distinct, "rest_payment_method", columns,
                where, null, null, null, orderBy, null);

        if (cursor.moveToFirst()) {
            do {
                PaymentMethod m = new PaymentMethod();

                // index advances in the same order as the columns array, so index 0 is the id and
                // index 7 is enable.
                int index = 0;
                m.setId(cursor.getInt(index++));
                m.setName(cursor.getString(index++));
                m.setType(cursor.getInt(index++));
                m.setRounding(cursor.getDouble(index++));
                // Any stored value other than 1, including NULL, which getInt reads as 0, becomes
                // false.
                m.setOpenDrawer(cursor.getInt(index++) == 1);
                m.setBeDefault(cursor.getInt(index++) == 1);
                m.setRoundType(cursor.getInt(index++));
                m.setEnable(cursor.getInt(index) == 1);
                paymentMethods.add(m);
            } while (cursor.moveToNext());

        }
        cursor.close();
        return paymentMethods;
    }

}
