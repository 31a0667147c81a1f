/*
 * Records and searches member prepaid log rows in rest_member_prepaid_log. Each row holds deposit,
 * paid and remaining amounts, the pay method name, the operator and notes. queryLogs filters by an
 * inclusive operationTime window and, optionally, by an exact customer name or phone match;
 * insertLog appends one row.
 */
package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dormevo.wnopos.bean.MemberPrepaidLog;

import java.util.ArrayList;
import java.util.List;

public final class MemberPrepaidLogDao {
    /**
     * queryLogs reads indices 0 to 11 in this order, with the three amounts at 4, 5 and 6 and
     * notes last at 11.
     */
    private final String[] COLUMNS = {"id", "customerName", "customerPhone", "memberTypeName", "depositAmount", "paidAmount", "remainingAmount", "payMethodName", "operation", "operationTime", "operator", "notes"};
    private final SQLiteDatabase database;

    public MemberPrepaidLogDao(SQLiteDatabase database) {
        this.database = database;
    }

    public final List<MemberPrepaidLog> queryLogs(String startDate, String endDate, String startTime, String endTime, String condition) {
        List<MemberPrepaidLog> mList = new ArrayList<MemberPrepaidLog>();
        // The bounds are 'startDate startTime' and 'endDate endTime', both inclusive. For example,
        // a row whose operationTime equals the end string exactly is still returned.
        String where = "operationTime >='" + startDate + " " + startTime + "' and operationTime<='" + endDate + " " + endTime + "'";
        String selection;
        String[] selectionArgs = null;

        // A null or empty condition skips the customer filter; otherwise the one value must
        // exactly equal the name or the phone.
        if (!TextUtils.isEmpty(condition)) {
            // customer name or phone is bound as an argument, not spliced into the SQL
            selection = where + " and  (customerName= ? or  customerPhone= ?)";
            selectionArgs = new String[]{condition, condition};
        } else {
            selection = where;
        }

        Cursor cursor = this.database.query(false, "rest_member_prepaid_log", COLUMNS, selection, selectionArgs, null, null, null, null);

        // The cursor starts before the first row, so every row is read, and no rows gives an empty
        // list.
        while (cursor.moveToNext()) {
            MemberPrepaidLog log = new MemberPrepaidLog();
            log.setId(cursor.getInt(0));
            log.setCustomerName(cursor.getString(1));
            log.setCustomerPhone(cursor.getString(2));
            log.setMemberTypeName(cursor.getString(3));
            log.setDepositAmount(cursor.getDouble(4));
            log.setPaidAmount(cursor.getDouble(5));
            log.setRemainingAmount(cursor.getDouble(6));
            log.setPayMethodName(cursor.getString(7));
            log.setOperation(cursor.getString(8));
            log.setOperationTime(cursor.getString(9));
            log.setOperator(cursor.getString(10));
            log.setNotes(cursor.getString(11));
            mList.add(log);
        }

        cursor.close();
        return mList;
    }

    /**
     * Stores the three amounts exactly as given, with no check of how remaining relates to deposit
     * or paid. id is left for the table to assign.
     */
    public final void insertLog(MemberPrepaidLog log) {
        ContentValues values = new ContentValues();
        values.put("customerName", log.getCustomerName());
        values.put("customerPhone", log.getCustomerPhone());
        values.put("memberTypeName", log.getMemberTypeName());
        values.put("depositAmount", log.getDepositAmount());
        values.put("paidAmount", log.getPaidAmount());
        values.put("remainingAmount", log.getRemainingAmount());
        values.put("payMethodName", log.getPayMethodName());
        values.put("operation", log.getOperation());
        values.put("notes", log.getNotes());
        values.put("operationTime", log.getOperationTime());
        values.put("operator", log.getOperator());
        this.database.insert("rest_member_prepaid_log", null, values);
    }
}
