/*
 * Records staff clock-in sessions in rest_work_time and the breaks within them in rest_break_time,
 * linked by the break row's workId holding the session rowid. Reads rebuild each session with its
 * full break list, and deletes remove the breaks first, then the sessions. In the range methods, a
 * user id of 0 means all users, and ranges are inclusive on punchIn at both ends.
 */
package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.BreakTime;
import com.dormevo.wnopos.bean.WorkTime;

import java.util.ArrayList;
import java.util.List;

public final class WorkTimeDao {

    /**
     * The column order fixes the cursor indexes the readers use: 0 rowid, 1 userId, 2 userName, 3
     * punchIn, 4 punchOut, 5 punchStatus.
     */
    private static final String[] columns = { "rowid as _id", "userId", "userName", "punchIn", "punchOut", "punchStatus" };

    private final SQLiteDatabase db;

    public WorkTimeDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * No break rows are written here, and the new rowid is neither returned nor stored on
     * workTime.
     */
    public final void insertWorkTime(WorkTime workTime) {
        ContentValues cv = new ContentValues();
        cv.put("userId", workTime.getUserId());
        cv.put("userName", workTime.getUserName());
        cv.put("punchIn", workTime.getPunchIn());
        cv.put("punchOut", workTime.getPunchOut());
        cv.put("punchStatus", workTime.getPunchStatus());
        db.insert("rest_work_time", null, cv);
    }

    public final void deleteWorkTimes(long userId, String beginTime, String endTime) {
        String where;
        if (userId == 0) {
            where = " punchIn >= ? and punchIn <= ?";
        } else {
            where = "userId = " + userId + " and  punchIn >= ? and punchIn <= ?";
        }
        String[] whereArgs = new String[] { beginTime, endTime };

        // Matching sessions are read first because their rowids are needed to find their breaks;
        // deleting the sessions before this query would leave those breaks behind.
        Cursor c = db.query(false, "rest_work_time", columns, where, whereArgs, null, null, null, null);
        if (c.moveToFirst()) {
            do {
                // delete time break map by work time id
                db.delete("rest_break_time", "workId = '" + c.getLong(0) + "'", null);
            } while (c.moveToNext());
        }

        c.close();
        db.delete("rest_work_time", where, whereArgs);
    }

    /**
     * Ends a session: the first break that has started but not ended is closed at the punch-out
     * time, then the session gets its punch-out and status.
     */
    public final void endWorkTime(WorkTime workTime) {
        ContentValues cv = new ContentValues();
        List<BreakTime> breakTimes = workTime.getBreakTimeList();
        for (BreakTime breakTime : breakTimes) {
            if (breakTime.getStartBreakTime() != null && breakTime.getEndBreakTime() == null) {
                cv.put("endBreakTime", workTime.getPunchOut());
                db.update("rest_break_time", cv, "rowid=" + breakTime.getId(), null);
                // Cleared so that endBreakTime is not also written into the work-time update
                // below.
                cv.clear();
                break;
            }
        }
        cv.put("punchOut", workTime.getPunchOut());
        cv.put("punchStatus", workTime.getPunchStatus());
        db.update("rest_work_time", cv, "rowid=" + workTime.getId(), null);
    }

    /**
     * Returns the user's first session whose punchStatus is not 3, with its breaks, or null if
     * none matches. When several match, SQLite decides which comes first, since no order is given.
     */
    public final WorkTime getActiveWorkTime(long userId) {
        WorkTime w = null;
        String where = "userId=" + userId + " and punchStatus!=3";
        Cursor c = db.query(false, "rest_work_time", columns, where, null, null, null, null, null);
        if (c.moveToFirst()) {
            w = new WorkTime();
            w.setId(c.getLong(0));
            w.setUserId(c.getLong(1));
            w.setUserName(c.getString(2));
            w.setPunchIn(c.getString(3));
            w.setPunchOut(c.getString(4));
            w.setPunchStatus(c.getInt(5));

            List<BreakTime> breakTimes = new ArrayList<BreakTime>();
            Cursor breakCursor = db.query(false, "rest_break_time", new String[] { "rowid as _id", "workId", "startBreakTime", "endBreakTime" },
                    "workId=" + w.getId(), null, null, null, null, null);
            if (breakCursor.moveToFirst()) {
                do {
                    BreakTime b = new BreakTime();
                    b.setId(breakCursor.getLong(0));
                    b.setWorkId(breakCursor.getLong(1));
                    b.setStartBreakTime(breakCursor.getString(2));
                    b.setEndBreakTime(breakCursor.getString(3));
                    breakTimes.add(b);
                } while (breakCursor.moveToNext());
            }
            breakCursor.close();
            w.setBreakTimeList(breakTimes);

        }
        c.close();
        return w;
    }

    /**
     * Lists sessions whose punchIn lies between beginTime and endTime inclusive, each with its
     * breaks loaded through one extra query per session.
     */
    public final List<WorkTime> getWorkTimes(long userId, String beginTime, String endTime) {
        List<WorkTime> workTimes = new ArrayList<WorkTime>();
        Cursor c;
        if (userId == 0) {
            c = db.query(false, "rest_work_time", columns, "punchIn >= ? and  punchIn <= ?", new String[] { beginTime, endTime }, null,
                    null, null, null);
        } else {
            c = db.query(false, "rest_work_time", columns, "userId=" + userId + " and  punchIn >= ? and punchIn <= ?",
                    new String[] { beginTime, endTime }, null, null, null, null);
        }

        if (c.moveToFirst()) {
            do {
                WorkTime w = new WorkTime();
                w.setId(c.getLong(0));
                w.setUserId(c.getLong(1));
                w.setUserName(c.getString(2));
                w.setPunchIn(c.getString(3));
                w.setPunchOut(c.getString(4));
                w.setPunchStatus(c.getInt(5));

                List<BreakTime> breakTimes = new ArrayList<BreakTime>();
                Cursor breakCursor = db.query(false, "rest_break_time", new String[] { "rowid as _id", "workId", "startBreakTime", "endBreakTime" },
                        "workId=" + w.getId(), null, null, null, null, null);
                if (breakCursor.moveToFirst()) {
                    do {
                        BreakTime b = new BreakTime();
                        b.setId(breakCursor.getLong(0));
                        b.setWorkId(breakCursor.getLong(1));
                        b.setStartBreakTime(breakCursor.getString(2));
                        b.setEndBreakTime(breakCursor.getString(3));
                        breakTimes.add(b);
                    } while (breakCursor.moveToNext());
                }
                breakCursor.close();
                w.setBreakTimeList(breakTimes);

                workTimes.add(w);
            } while (c.moveToNext());
        }

        c.close();
        return workTimes;
    }

    /**
     * Removes one session and its breaks; unlike deleteWorkTimes, no read is needed because the id
     * is already known.
     */
    public final void deleteWorkTime(long id) {
        db.delete("rest_work_time", "rowid = " + id, null);
        db.delete("rest_break_time", "workId = " + id, null);
    }

    /**
     * Only the punch times change; status and breaks are left as they are, so an edit does not
     * close open breaks.
     */
    public final void updateWorkTime(WorkTime workTime) {
        ContentValues cv = new ContentValues();
        cv.put("punchIn", workTime.getPunchIn());
        cv.put("punchOut", workTime.getPunchOut());
        db.update("rest_work_time", cv, "rowid=" + workTime.getId(), null);
    }

}
