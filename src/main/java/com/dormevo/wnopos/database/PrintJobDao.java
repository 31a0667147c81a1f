/*
 * Reads and writes print job rows in the rest_print_job table through a SQLiteDatabase the caller
 * supplies and owns. Jobs go in as PrintJob objects, come back as lists of new PrintJob objects,
 * and can be removed or have their status changed by id.
 */
package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.PrintJob;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to the stored print jobs in the rest_print_job table.
 */
public final class PrintJobDao {
    private final SQLiteDatabase database;
    /**
     * The order here sets the cursor indexes that query reads, from 0 for printJobId to 8 for
     * status, so any reordering must be matched there.
     */
    private static final String[] columns = { "printJobId", "tableName",
            "orderNumber", "printerId", "printerName", "time", "tryCount",
            "type", "status" };

    public PrintJobDao(SQLiteDatabase sd) {
        this.database = sd;
    }

    /**
     * Stores a new job; its id is the row id the database gives it.
     *
     * @return the new job's id
     */
    public long insert(PrintJob printJob) {
        ContentValues values = new ContentValues();
        values.put("tableName", printJob.getTableName());
        values.put("orderNumber", printJob.getOrderNumber());
        values.put("printerId", printJob.getPrinterId());
        values.put("printerName", printJob.getPrinterName());
        values.put("time", printJob.getTime());
        values.put("tryCount", printJob.getTryCount());
        values.put("type", printJob.getType());
        values.put("status", printJob.getStatus());
        // SQLiteDatabase.insert returns -1 instead of an id when the row cannot be stored.
        return database.insert("rest_print_job", null, values);
    }

    public void delete(long id) {
        // If no row has this id, the table stays unchanged.
        database.delete("rest_print_job", "printJobId=" + id,
                null);
    }

    public void updateStatus(long printJobId, int status) {
        StringBuilder sql = new StringBuilder();
        sql.append("update ").append("rest_print_job").append(" set ");
        sql.append("status").append("=");
        // With status 2 and printJobId 7 this builds "update rest_print_job set status=2 where
        // printJobId=7".
        sql.append(status).append(" where printJobId=").append(printJobId);
        database.execSQL(sql.toString());
    }

    public List<PrintJob> query(String whereClause) {
        List<PrintJob> list = new ArrayList<>();
        // The whereClause is used as given, and a null clause selects every row.
        Cursor cursor = database.query(false, "rest_print_job",
                columns, whereClause, null, null, null, null, null);
        // With no matching rows, moveToFirst is false and an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                PrintJob pj = new PrintJob();
                pj.setPrintJobId(cursor.getLong(0));
                pj.setTableName(cursor.getString(1));
                pj.setOrderNumber(cursor.getString(2));
                pj.setPrinterId(cursor.getInt(3));
                pj.setPrinterName(cursor.getString(4));
                pj.setTime(cursor.getString(5));
                pj.setTryCount(cursor.getInt(6));
                pj.setType(cursor.getInt(7));
                pj.setStatus(cursor.getInt(8));
                list.add(pj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }
}
