/*
 * Reads and writes the member reward point history held in rest_member_reward_log. queryLogs
 * filters rows by an operation-time window and an optional customer name or phone, and turns each
 * row into a MemberRewardLog. insertLog stores a log row, and insertLogAndUpdateCustomerPoint
 * stores the same row and then writes the log's remaining points onto the matching customer in
 * rest_customer.
 */
package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dormevo.wnopos.bean.MemberRewardLog;

import java.util.ArrayList;
import java.util.List;

public final class MemberRewardLogDao {

	private final SQLiteDatabase database;
	/**
	 * queryLogs reads the cursor by position 0 to 9 in exactly this order, so reordering or adding
	 * a name here shifts every getter below.
	 */
	private final String[] columns = { "id", "customerName", "customerPhone", "memberTypeName", "rewardPoint", "remainingRewardPoint", "operation", "operationTime", "operator", "notes" };

	public MemberRewardLogDao(SQLiteDatabase database) {
		this.database = database;
	}

	public final List<MemberRewardLog> queryLogs(String startDate, String endDate, String startTime, String endTime, String name) {
		// Each bound is the date and time joined by one space and bound as a string, and both ends
		// are inclusive.
		String searchStr = " operationTime >=?" + " and operationTime<=?";
		String[] selectionArgs = new String[] { startDate + " " + startTime, endDate + " " + endTime };
		if (!TextUtils.isEmpty(name)) {
			// name matches either the customer's name or phone
			searchStr = searchStr + " and  (customerName= ? or  customerPhone= ?)";
			// The array is rebuilt rather than extended, and name is bound twice, once for each
			// placeholder in the or clause.
			selectionArgs = new String[] { startDate + " " + startTime, endDate + " " + endTime, name, name };
		}
		List<MemberRewardLog> list = new ArrayList();
		// When nothing matches, the loop body never runs and an empty list is returned.
		Cursor cursor = database.query(false, "rest_member_reward_log", columns, searchStr, selectionArgs, null, null, null, null);
		while (cursor.moveToNext()) {
		    MemberRewardLog memberRewardLog = new MemberRewardLog();
			memberRewardLog.setId(cursor.getInt(0));
			memberRewardLog.setCustomerName(cursor.getString(1));
			memberRewardLog.setCustomerPhone(cursor.getString(2));
			memberRewardLog.setMemberTypeName(cursor.getString(3));
			memberRewardLog.setRewardPoint(cursor.getDouble(4));
			memberRewardLog.setRemainingRewardPoint(cursor.getDouble(5));
			memberRewardLog.setOperation(cursor.getString(6));
			memberRewardLog.setOperationTime(cursor.getString(7));
			memberRewardLog.setOperator(cursor.getString(8));
			memberRewardLog.setNotes(cursor.getString(9));
			list.add(memberRewardLog);
		}
		cursor.close();
		return list;
	}

	/**
	 * The id column is not set here, and the bean's customer id is not stored in the log.
	 */
	public final void insertLog(MemberRewardLog memberRewardLog) {
        ContentValues values = new ContentValues();
        values.put("rewardPoint", Double.valueOf(memberRewardLog.getRewardPoint()));
        values.put("remainingRewardPoint", Double.valueOf(memberRewardLog.getRemainingRewardPoint()));
        values.put("operation", memberRewardLog.getOperation());
        values.put("operationTime", memberRewardLog.getOperationTime());
        values.put("operator", memberRewardLog.getOperator());
		values.put("notes", memberRewardLog.getNotes());
		values.put("customerName", memberRewardLog.getCustomerName());
		values.put("customerPhone", memberRewardLog.getCustomerPhone());
		values.put("memberTypeName", memberRewardLog.getMemberTypeName());
        database.insert("rest_member_reward_log", null, values);
	}

    /**
     * Writes the same log columns as insertLog, then copies remainingRewardPoint into the
     * customer's rewardPoint. The customer's balance becomes whatever value the caller computed;
     * nothing here adds or subtracts points.
     */
    public final void insertLogAndUpdateCustomerPoint(MemberRewardLog memberRewardLog) {
        ContentValues values1 = new ContentValues();
        values1.put("rewardPoint", Double.valueOf(memberRewardLog.getRewardPoint()));
        values1.put("remainingRewardPoint", Double.valueOf(memberRewardLog.getRemainingRewardPoint()));
        values1.put("operation", memberRewardLog.getOperation());
        values1.put("operationTime", memberRewardLog.getOperationTime());
        values1.put("operator", memberRewardLog.getOperator());
        values1.put("notes", memberRewardLog.getNotes());
        values1.put("customerName", memberRewardLog.getCustomerName());
        values1.put("customerPhone", memberRewardLog.getCustomerPhone());
        values1.put("memberTypeName", memberRewardLog.getMemberTypeName());
        database.insert("rest_member_reward_log", null, values1);
        ContentValues values = new ContentValues();
        values.put("rewardPoint", Double.valueOf(memberRewardLog.getRemainingRewardPoint()));
        // The customer is matched by the id column rather than by rowid. The insert and the update
        // are two separate statements, so the log row is kept even when no customer row matches.
        database.update("rest_customer", values, "id= " + memberRewardLog.getCustomerID(), null);
    }
}
