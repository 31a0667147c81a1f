/*
 * Stores ServiceFee beans in rest_service_fee and reads them back in id order. toValues maps the
 * name, the amount and the percentage flag for every write and leaves out id. insert therefore
 * gets an id from the database, while insertAll adds the bean's own id to keep the one the server
 * gave.
 */
package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.ServiceFee;

import java.util.ArrayList;
import java.util.List;

/**
 * The Data Access Object (DAO) for service fees (rest_service_fee).
 */
public final class ServiceFeeDao {

    private final SQLiteDatabase db;

    public ServiceFeeDao(SQLiteDatabase db) {
        this.db = db;
    }

    public List<ServiceFee> getAll() {
        List<ServiceFee> fees = new ArrayList<ServiceFee>();
        // percentage is stored as 1 or 0 and read as true only when it is 1; amount is read as a
        // double.
        Cursor cursor = db.rawQuery("select id, name, amount, percentage from rest_service_fee order by id asc", null);
        while (cursor.moveToNext()) {
            ServiceFee fee = new ServiceFee();
            fee.setId(cursor.getInt(0));
            fee.setName(cursor.getString(1));
            fee.setAmount(cursor.getDouble(2));
            fee.setPercentage(cursor.getInt(3) == 1);
            fees.add(fee);
        }
        cursor.close();
        return fees;
    }

    public void insert(ServiceFee fee) {
        // The new row id is not written back to the bean.
        db.insert("rest_service_fee", null, toValues(fee));
    }

    public void update(ServiceFee fee) {
        // The row is found by the bean's id; with no match nothing changes.
        db.update("rest_service_fee", toValues(fee), "id=?", new String[] { String.valueOf(fee.getId()) });
    }

    public void delete(int id) {
        db.delete("rest_service_fee", "id=?", new String[] { String.valueOf(id) });
    }

    public void deleteAll() {
        db.delete("rest_service_fee", null, null);
    }

    /**
     * Sync: the fees keep the ids the server gave them.
     */
    public void insertAll(List<ServiceFee> fees) {
        // An id already in the table makes that insert fail with -1 and the loop goes on, so
        // replacing the table takes deleteAll first.
        for (ServiceFee fee : fees) {
            ContentValues values = toValues(fee);
            values.put("id", fee.getId());
            db.insert("rest_service_fee", null, values);
        }
    }

    private ContentValues toValues(ServiceFee fee) {
        ContentValues values = new ContentValues();
        values.put("name", fee.getName());
        values.put("amount", fee.getAmount());
        values.put("percentage", fee.isPercentage());
        return values;
    }
}
