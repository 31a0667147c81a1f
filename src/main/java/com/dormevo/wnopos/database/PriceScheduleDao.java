/*
 * Keeps price schedules in rest_price_sechedule and maps PriceSchedule beans to rows through
 * toValues and back through readSchedules. Each weekday and the enable flag is stored from a
 * boolean and read back as true only when the column holds 1. insert and update leave the id
 * column out, so insert leaves the id to the table and update keeps it. insertAll adds the
 * server's id to each row.
 */
package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.PriceSchedule;

import java.util.ArrayList;
import java.util.List;

/**
 * The Data Access Object (DAO) for price schedules (rest_price_sechedule, spelled as the server
 * names it).
 */
public final class PriceScheduleDao {

    /**
     * Column order fixes the cursor indices read in readSchedules.
     */
    private static final String[] columns = { "id", "name", "type", "amtRate", "startDate", "endDate", "startTime",
            "endTime", "mon", "tue", "wed", "thu", "fri", "sat", "sun", "itemIds", "itemNames", "enable" };

    private final SQLiteDatabase db;

    public PriceScheduleDao(SQLiteDatabase db) {
        this.db = db;
    }

    public List<PriceSchedule> getAll() {
        return readSchedules(null);
    }

    /**
     * The booleans written by toValues are stored as 1 or 0, so enable=1 selects the schedules
     * saved with isEnable true.
     */
    public List<PriceSchedule> getEnabled() {
        return readSchedules("enable=1");
    }

    public void insert(PriceSchedule schedule) {
        db.insert("rest_price_sechedule", null, toValues(schedule));
    }

    public void update(PriceSchedule schedule) {
        // Rewrites every column but id on the row whose id matches the bean's; if no row has that
        // id, nothing changes.
        db.update("rest_price_sechedule", toValues(schedule), "id=?", new String[] { String.valueOf(schedule.getId()) });
    }

    public void delete(long id) {
        db.delete("rest_price_sechedule", "id=?", new String[] { String.valueOf(id) });
    }

    public void deleteAll() {
        // A null where clause removes every schedule.
        db.delete("rest_price_sechedule", null, null);
    }

    /**
     * Sync: the schedules keep the ids the server gave them.
     */
    public void insertAll(List<PriceSchedule> schedules) {
        for (PriceSchedule schedule : schedules) {
            ContentValues values = toValues(schedule);
            // The id is put after toValues, which leaves it out, so each synced row keeps the id
            // the server gave it rather than one the table would assign.
            values.put("id", schedule.getId());
            db.insert("rest_price_sechedule", null, values);
        }
    }

    /**
     * Builds the values shared by insert, update and insertAll; id is not among them.
     */
    private ContentValues toValues(PriceSchedule schedule) {
        ContentValues values = new ContentValues();
        values.put("name", schedule.getName());
        values.put("type", schedule.getType());
        values.put("amtRate", schedule.getAmtRate());
        values.put("startDate", schedule.getStartDate());
        values.put("endDate", schedule.getEndDate());
        values.put("startTime", schedule.getStartTime());
        values.put("endTime", schedule.getEndTime());
        values.put("mon", schedule.isMon());
        values.put("tue", schedule.isTue());
        values.put("wed", schedule.isWed());
        values.put("thu", schedule.isThu());
        values.put("fri", schedule.isFri());
        values.put("sat", schedule.isSat());
        values.put("sun", schedule.isSun());
        values.put("itemIds", schedule.getItemIds());
        values.put("itemNames", schedule.getItemNames());
        values.put("enable", schedule.isEnable());
        return values;
    }

    private List<PriceSchedule> readSchedules(String selection) {
        List<PriceSchedule> schedules = new ArrayList<PriceSchedule>();
        // The selection is fixed text with no arguments; rows come back by ascending id, and a
        // null selection returns every row.
        Cursor c = db.query("rest_price_sechedule", columns, selection, null, null, null, "id asc");
        while (c.moveToNext()) {
            PriceSchedule schedule = new PriceSchedule();
            schedule.setId(c.getLong(0));
            schedule.setName(c.getString(1));
            schedule.setType(c.getInt(2));
            schedule.setAmtRate(c.getDouble(3));
            schedule.setStartDate(c.getString(4));
            schedule.setEndDate(c.getString(5));
            schedule.setStartTime(c.getString(6));
            schedule.setEndTime(c.getString(7));
            // Any value other than 1 reads as false; a null column is read by getInt as 0 and so
            // also gives false.
            schedule.setMon(c.getInt(8) == 1);
            schedule.setTue(c.getInt(9) == 1);
            schedule.setWed(c.getInt(10) == 1);
            schedule.setThu(c.getInt(11) == 1);
            schedule.setFri(c.getInt(12) == 1);
            schedule.setSat(c.getInt(13) == 1);
            schedule.setSun(c.getInt(14) == 1);
            schedule.setItemIds(c.getString(15));
            schedule.setItemNames(c.getString(16));
            schedule.setEnable(c.getInt(17) == 1);
            schedules.add(schedule);
        }
        c.close();
        return schedules;
    }
}
