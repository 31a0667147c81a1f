/*
 * Reads and writes currency rows between Currency beans and rest_currency, and addresses single
 * rows by their id.
 */
package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.Currency;

import java.util.ArrayList;
import java.util.List;

/**
 * The Data Access Object (DAO) for currencies (rest_currency).
 */
public final class CurrencyDao {

    private final SQLiteDatabase db;

    public CurrencyDao(SQLiteDatabase db) {
        this.db = db;
    }

    public List<Currency> getAllCurrencies() {
        List<Currency> currencies = new ArrayList<Currency>();
        // Sorted by code. use is stored as 1 or 0 by toValues, and only 1 reads as true.
        Cursor cursor = db.rawQuery("select id, code, description, sign, use from rest_currency order by code asc", null);
        while (cursor.moveToNext()) {
            Currency currency = new Currency();
            currency.setId(cursor.getInt(0));
            currency.setCode(cursor.getString(1));
            currency.setDesc(cursor.getString(2));
            currency.setSign(cursor.getString(3));
            currency.setUse(cursor.getInt(4) == 1);
            currencies.add(currency);
        }
        cursor.close();
        return currencies;
    }

    public void insertCurrency(Currency currency) {
        // toValues leaves id out, so SQLite assigns the next id. The bean keeps its old id, so
        // updateCurrency with that bean would not find the new row.
        db.insert("rest_currency", null, toValues(currency));
    }

    public void updateCurrency(Currency currency) {
        // Matches by id; a bean whose id has no row changes nothing.
        db.update("rest_currency", toValues(currency), "id=?", new String[] { String.valueOf(currency.getId()) });
    }

    public void deleteCurrency(int id) {
        db.delete("rest_currency", "id=?", new String[] { String.valueOf(id) });
    }

    public void deleteAll() {
        db.delete("rest_currency", null, null);
    }

    /**
     * Sync: the currencies keep the ids the server gave them.
     */
    public void insertAll(List<Currency> currencies) {
        for (Currency currency : currencies) {
            ContentValues values = toValues(currency);
            // Putting id keeps the id the bean carries. An id already present makes that row's
            // insert fail and return -1, while the loop goes on with the next currency.
            values.put("id", currency.getId());
            db.insert("rest_currency", null, values);
        }
    }

    private ContentValues toValues(Currency currency) {
        ContentValues values = new ContentValues();
        values.put("code", currency.getCode());
        values.put("description", currency.getDesc());
        values.put("sign", currency.getSign());
        values.put("use", currency.isUse());
        return values;
    }
}
