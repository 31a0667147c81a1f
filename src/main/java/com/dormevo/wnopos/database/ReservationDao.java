/*
 * Reads and writes rest_reservation rows as Reservation beans. Every read goes through
 * readReservations, which appends a where fragment given by the caller to a fixed select and sorts
 * by date, then time. getReservationsByDate groups that ordered list by date, and findByTableId
 * lists the bookings of one table. toValues leaves out id, so an insert gets an id from the
 * database, while updates and deletes find a row by it.
 */
package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.bean.Reservation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The Data Access Object (DAO) for table reservations (rest_reservation).
 */
public final class ReservationDao {

    /**
     * The order of these names fixes the cursor indices read in readReservations.
     */
    private static final String COLUMNS = "id, name, phone, email, notes, guestNumber, reservedDate, reservedTime,"
            + " tableId, tableName";

    private final SQLiteDatabase db;

    public ReservationDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Reservations grouped by reserved date, dates and times in order. Without history only today
     * and later dates are listed.
     */
    public Map<String, List<Reservation>> getReservationsByDate(boolean withHistory) {
        Map<String, List<Reservation>> reservationMap = new TreeMap<String, List<Reservation>>();
        // Today's date string from DateFormatUtil is compared with reservedDate by SQLite, so both
        // must be in the same format for the filter to pick out today and later dates; the history
        // case passes an empty fragment and no arguments.
        List<Reservation> reservations = withHistory ? readReservations("", null)
                : readReservations(" where reservedDate>=?", new String[] { DateFormatUtil.getCurrentDate() });
        for (Reservation reservation : reservations) {
            // Rows arrive sorted by date and time, so each list fills in time order; the TreeMap
            // orders the date keys as Strings. For example, two rows on one date and one on
            // another give two keys, with lists of 2 and 1.
            List<Reservation> list = reservationMap.get(reservation.getReservedDate());
            if (list == null) {
                list = new ArrayList<Reservation>();
                reservationMap.put(reservation.getReservedDate(), list);
            }
            list.add(reservation);
        }
        return reservationMap;
    }

    /**
     * The reservations of the table with this id (the table screen checks them before opening
     * the table).
     */
    public List<Reservation> findByTableId(int tableId) {
        // The fragment starts with a space because it is joined directly after the table name.
        return readReservations(" where tableId=?", new String[] { String.valueOf(tableId) });
    }

    public void insertReservation(Reservation reservation) {
        // The returned row id is not kept, so the bean's id stays as it was.
        db.insert("rest_reservation", null, toValues(reservation));
    }

    public void updateReservation(Reservation reservation) {
        // The row is found by the bean's id; with no matching row nothing is written.
        db.update("rest_reservation", toValues(reservation), "id=?", new String[] { String.valueOf(reservation.getId()) });
    }

    public void deleteReservation(int id) {
        db.delete("rest_reservation", "id=?", new String[] { String.valueOf(id) });
    }

    /**
     * Runs before the listing with the current second of the day. rest_reservation keeps no
     * state that changes with the time of day, so nothing is written.
     */
    public void loadReservation(int nowSecondInTheDay) {
    }

    private ContentValues toValues(Reservation reservation) {
        ContentValues values = new ContentValues();
        values.put("name", reservation.getName());
        values.put("phone", reservation.getPhone());
        values.put("email", reservation.getEmail());
        values.put("notes", reservation.getNotes());
        values.put("guestNumber", reservation.getGuestNumber());
        values.put("reservedDate", reservation.getReservedDate());
        values.put("reservedTime", reservation.getReservedTime());
        values.put("tableId", reservation.getTableId());
        values.put("tableName", reservation.getTableName());
        return values;
    }

    private List<Reservation> readReservations(String where, String[] args) {
        List<Reservation> reservations = new ArrayList<Reservation>();
        // The where text is concatenated into the SQL, while values go in as bound arguments; an
        // empty string with null arguments gives the unfiltered query.
        Cursor c = db.rawQuery("select " + COLUMNS + " from rest_reservation" + where + " order by reservedDate asc, reservedTime asc", args);
        while (c.moveToNext()) {
            Reservation reservation = new Reservation();
            reservation.setId(c.getInt(0));
            reservation.setName(c.getString(1));
            reservation.setPhone(c.getString(2));
            reservation.setEmail(c.getString(3));
            reservation.setNotes(c.getString(4));
            reservation.setGuestNumber(c.getInt(5));
            reservation.setReservedDate(c.getString(6));
            reservation.setReservedTime(c.getString(7));
            reservation.setTableId(c.getInt(8));
            reservation.setTableName(c.getString(9));
            reservations.add(reservation);
        }
        c.close();
        return reservations;
    }
}
