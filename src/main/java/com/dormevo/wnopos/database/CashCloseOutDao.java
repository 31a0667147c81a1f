/*
 * Keeps cash close-out periods in the rest_cash_close_out table, where a row whose endDate is null
 * or empty is the open period. saveAndStartNext finishes the open row by id and inserts a new row
 * that starts where it ended, so getOpenCloseOut then finds that new row. Both delete methods also
 * remove the rest_cash_in_out rows whose closeOutId points at each removed period. Range queries
 * build endDate, a space and endTime into one string and compare it to the given bounds as text.
 */
package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.CashCloseOut;

import java.util.ArrayList;
import java.util.List;

public final class CashCloseOutDao {
    /**
     * The cursor in getByEndDateRange reads these columns by index 0 to 11, so adding or
     * reordering entries here means changing those reads too.
     */
    private static final String[] columns = { "id", "startDate", "startTime", "inAmount", "outAmount", "cashSaleAmount",
            "endDate", "endTime", "startAmount", "endAmount", "overShortAmount", "note" };

    private final SQLiteDatabase db;

    public CashCloseOutDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Save close out data and start the next close out from its end date, end time
     * and end amount.
     *
     * @param closeOut close out to save
     */
    public void saveAndStartNext(CashCloseOut closeOut) {
        ContentValues values = new ContentValues();
        values.put("startDate", closeOut.getStartDate());
        values.put("startTime", closeOut.getStartTime());
        values.put("inAmount", closeOut.getInAmount());
        values.put("outAmount", closeOut.getOutAmount());
        values.put("cashSaleAmount", closeOut.getCashSaleAmount());
        values.put("endDate", closeOut.getEndDate());
        values.put("endTime", closeOut.getEndTime());
        values.put("startAmount", closeOut.getStartAmount());
        values.put("endAmount", closeOut.getEndAmount());
        values.put("overShortAmount", closeOut.getOverShortAmount());
        values.put("note", closeOut.getNote());

        // The row is matched only by id, so the bean's id must belong to the period being closed
        // or nothing is updated.
        db.update("rest_cash_close_out", values, "id=" + closeOut.getId(), null);

        // A new ContentValues leaves every field but the start ones unset, so the inserted row has
        // no endDate and becomes the open period.
        values = new ContentValues();
        values.put("startDate", closeOut.getEndDate());
        values.put("startTime", closeOut.getEndTime());
        values.put("startAmount", closeOut.getEndAmount());

        db.insert("rest_cash_close_out", null, values);
    }

    /**
     * Removing the period's cash in and out rows too keeps no entries pointing at a deleted close
     * out.
     */
    public void delete(long id) {
        db.delete("rest_cash_close_out", "id=" + id, null);
        db.delete("rest_cash_in_out", "closeOutId=" + id, null);
    }
    
    /**
     * Both bounds must be in the same "date time" text form as endDate joined to endTime, because
     * they are compared as strings; a null startTime drops the lower bound, which returns every
     * period ending at or before endTime.
     */
    public List<CashCloseOut> getByEndDateRange(String startTime, String endTime) {
        String dateCondition;
        String[] selectionArgs;
        if (startTime != null) {
            dateCondition = " endDate||' '||endTime>=? and endDate||' '||endTime<=?";
            selectionArgs = new String[] { startTime, String.valueOf(endTime) };
        } else {
            dateCondition = " endDate||' '||endTime<=?";
            selectionArgs = new String[] { String.valueOf(endTime) };
        }

        List<CashCloseOut> closeOutList = new ArrayList<CashCloseOut>();
        Cursor c = db.query(false, "rest_cash_close_out", columns, dateCondition, selectionArgs, null, null, null, null);
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                CashCloseOut closeOut = new CashCloseOut();
                closeOut.setId(c.getLong(0));
                closeOut.setStartDate(c.getString(1));
                closeOut.setStartTime(c.getString(2));
                closeOut.setInAmount(c.getDouble(3));
                closeOut.setOutAmount(c.getDouble(4));
                closeOut.setCashSaleAmount(c.getDouble(5));
                closeOut.setEndDate(c.getString(6));
                closeOut.setEndTime(c.getString(7));
                closeOut.setStartAmount(c.getDouble(8));
                closeOut.setEndAmount(c.getDouble(9));
                closeOut.setOverShortAmount(c.getDouble(10));
                closeOut.setNote(c.getString(11));
                closeOutList.add(closeOut);
            } while (c.moveToNext());
        }
        c.close();

        return closeOutList;
    }

    public void deleteByDateRange(String startDate, String endDate, String startTime, String endTime) {
        // Both bounds are inclusive, and each is the date and the time joined by one space to
        // match the endDate||' '||endTime form.
        String sql = "select id from rest_cash_close_out where endDate||' '||endTime>=?"
                + " and endDate||' '||endTime<=?";
        Cursor c = db.rawQuery(sql, new String[] { startDate + " " + startTime, endDate + " " + endTime });
        if (c.moveToFirst()) {
            do {
                // Each matched period is deleted with its cash in and out rows, one id at a time.
                long closeOutId = c.getLong(0);
                db.delete("rest_cash_close_out", "id=" + closeOutId, null);
                db.delete("rest_cash_in_out", "closeOutId=" + closeOutId, null);
            } while (c.moveToNext());
        }
        c.close();
    }

    /**
     * Only start fields are written, leaving endDate unset so the row counts as open for
     * getOpenCloseOut.
     */
    public void insert(CashCloseOut closeOut) {
        ContentValues values = new ContentValues();
        values.put("startDate", closeOut.getStartDate());
        values.put("startTime", closeOut.getStartTime());
        values.put("startAmount", closeOut.getStartAmount());
        db.insert("rest_cash_close_out", null, values);
    }

    /**
     * Get started close out data.
     *
     * @return the close out without end date, empty if there is none
     */
    public CashCloseOut getOpenCloseOut() {
        // If no row is open the bean comes back with its default fields; if several are open only
        // the first returned row is read.
        CashCloseOut closeOut = new CashCloseOut();
        String sql = "select id,startDate,startTime,startAmount from rest_cash_close_out where endDate is null or endDate=''";
        Cursor c = db.rawQuery(sql, null);

        if (c.moveToFirst()) {
            closeOut.setId(c.getLong(0));
            closeOut.setStartDate(c.getString(1));
            closeOut.setStartTime(c.getString(2));
            closeOut.setStartAmount(c.getDouble(3));
        }

        c.close();
        return closeOut;
    }


}
