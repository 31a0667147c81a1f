/*
 * Writes break records to rest_break_time and, in the same call, sets the punch status on a row of
 * rest_work_time, so starting or ending a break also moves the work row's status. Rows are
 * addressed by SQLite rowid, which is concatenated into each where clause, and every statement
 * goes through the SQLiteDatabase given to the constructor.
 */
package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.BreakTime;
import com.dormevo.wnopos.bean.WorkTime;

public final class BreakTimeDao {

	private final SQLiteDatabase database;

	public BreakTimeDao(SQLiteDatabase database) {
		this.database = database;
	}

	public final void insertBreakTimeAndWorkStatus(BreakTime breakTime, WorkTime workTime) {
		ContentValues values = new ContentValues();
		values.put("workId", Long.valueOf(breakTime.getWorkId()));
		values.put("startBreakTime", breakTime.getStartBreakTime());
		values.put("endBreakTime", breakTime.getEndBreakTime());
		database.insert("rest_break_time", null, values);
		// The one ContentValues is reused, so clearing it keeps the break columns out of the
		// work-time update that follows.
		values.clear();
		values.put("punchStatus", Integer.valueOf(workTime.getPunchStatus()));
		database.update("rest_work_time", values, "rowid=" + workTime.getId(), null);
	}

	public final void updateBreakEndAndPunchStatus(String endBreakTime, long breakTimeId, int punchStatus, long workTimeId) {
		ContentValues values = new ContentValues();
		values.put("endBreakTime", endBreakTime);
		database.update("rest_break_time", values, "rowid=" + breakTimeId, null);
		values.clear();
		values.put("punchStatus", Integer.valueOf(punchStatus));
		database.update("rest_work_time", values, "rowid=" + workTimeId, null);
	}

	public final void deleteBreakTime(long breakTimeId) {
		database.delete("rest_break_time", "rowid = " + breakTimeId, null);
	}

	/**
	 * Only the start and end times are rewritten; workId stays as stored.
	 */
	public final void updateBreakTime(BreakTime breakTime) {
		ContentValues values = new ContentValues();
		values.put("startBreakTime", breakTime.getStartBreakTime());
		values.put("endBreakTime", breakTime.getEndBreakTime());
		database.update("rest_break_time", values, "rowid=" + breakTime.getId(), null);
	}
}
