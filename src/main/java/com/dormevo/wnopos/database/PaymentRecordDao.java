/*
 * Holds a database handle and a fixed list of payment record column names, but defines no method
 * besides its constructor, so it reads and writes nothing itself.
 */
package com.dormevo.wnopos.database;

import android.database.sqlite.SQLiteDatabase;

public final class PaymentRecordDao {
    private final String[] COLUMNS = {"id", "num", "customerId", "customerName", "memberTypeId", "memberTypeName", "meteringValue", "paid", "payMethod", "balance", "storeTime", "payName", "doType", "doUserId", "doUserName", "notes"};
    private final SQLiteDatabase database;

    public PaymentRecordDao(SQLiteDatabase database) {
        this.database = database;
    }
}
