/*
 * Records and searches member gift log rows in rest_member_gift_log. queryLogs filters by an
 * inclusive operationTime window and, optionally, by customer name or phone; insertLog appends one
 * row.
 */
package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dormevo.wnopos.bean.MemberGiftLog;

import java.util.ArrayList;
import java.util.List;

public final class MemberGiftLogDao {
    /**
     * queryLogs reads these by position, 0 to 7, ending with operationTime at 7.
     */
    private final String[] COLUMNS = {"id", "customerName", "customerPhone", "memberTypeName", "giftName", "rewardPoint", "operation", "operationTime"};
    private SQLiteDatabase database;

    public MemberGiftLogDao(SQLiteDatabase database) {
        this.database = database;
    }

    public final List<MemberGiftLog> queryLogs(String startDate, String endDate, String startTime, String endTime, String condition) {
        List<MemberGiftLog> mList = new ArrayList<MemberGiftLog>();
        // Each bound is the date and time joined by one space and compared with >= and <=, so rows
        // at either bound are included. The range only lines up when operationTime is stored in
        // that same date-space-time text form.
        String where = "operationTime >='" + startDate + " " + startTime + "' and operationTime<='" + endDate + " " + endTime + "'";
        String selection;
        String[] selectionArgs = null;
        // A null or empty condition adds no customer filter. Otherwise the one value is tried
        // against both name and phone, and a row matches when either equals it exactly.
        if (!TextUtils.isEmpty(condition)) {
            // customer name or phone is bound as an argument, not spliced into the SQL
            selection = where + " and (customerName= ? or  customerPhone= ?)";
            selectionArgs = new String[]{condition, condition};
        } else {
            selection = where;
        }

        Cursor cursor = this.database.query(false, "rest_member_gift_log", COLUMNS, selection, selectionArgs, null, null, null, null);
        // A new cursor starts before the first row, so moveToNext visits every row, and an empty
        // result gives an empty list.
        while (cursor.moveToNext()) {
            MemberGiftLog log = new MemberGiftLog();
            log.setId(cursor.getInt(0));
            log.setCustomerName(cursor.getString(1));
            log.setCustomerPhone(cursor.getString(2));
            log.setMemberTypeName(cursor.getString(3));
            log.setGiftName(cursor.getString(4));
            log.setRewardPoint(cursor.getDouble(5));
            log.setOperation(cursor.getString(6));
            log.setOperationTime(cursor.getString(7));
            mList.add(log);
        }
        cursor.close();
        return mList;
    }

    /**
     * id is not written, so the table supplies it; every other column in COLUMNS is set from the
     * log.
     */
    public final void insertLog(MemberGiftLog log) {
        ContentValues values = new ContentValues();
        values.put("customerName", log.getCustomerName());
        values.put("customerPhone", log.getCustomerPhone());
        values.put("memberTypeName", log.getMemberTypeName());
        values.put("giftName", log.getGiftName());
        values.put("operation", log.getOperation());
        values.put("operationTime", log.getOperationTime());
        values.put("rewardPoint", log.getRewardPoint());
        this.database.insert("rest_member_gift_log", null, values);
    }
}
