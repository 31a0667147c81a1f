/*
 * Carries one table reservation between Android components: getters and setters for guest,
 * contact, date, time and table fields, and Parcelable methods that write and read them in one
 * fixed order. The protected Parcel constructor, reached through CREATOR, must read exactly what
 * writeToParcel wrote. Date and time stay strings with no parsing or validation.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A table reservation (rest_reservation).
 */
public class Reservation implements Parcelable {

    private int id;
    private String email;
    /**
     * guestNumber is an int starting at 0; no lower or upper bound is enforced.
     */
    private int guestNumber;
    private String name;
    private String notes;
    private String phone;
    private String reservedDate;
    private String reservedTime;
    /**
     * The table is stored both by id and by name; nothing here keeps the two in step.
     */
    private int tableId;
    private String tableName;

    public Reservation() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getGuestNumber() {
        return guestNumber;
    }

    public void setGuestNumber(int guestNumber) {
        this.guestNumber = guestNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReservedDate() {
        return reservedDate;
    }

    public void setReservedDate(String reservedDate) {
        this.reservedDate = reservedDate;
    }

    public String getReservedTime() {
        return reservedTime;
    }

    public void setReservedTime(String reservedTime) {
        this.reservedTime = reservedTime;
    }

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected Reservation(Parcel in) {
        // Ints and strings alternate exactly as written; reordering either side shifts every later
        // field. For example, a read of tableName before tableId would consume the int as a
        // string.
        id = in.readInt();
        email = in.readString();
        guestNumber = in.readInt();
        name = in.readString();
        notes = in.readString();
        phone = in.readString();
        reservedDate = in.readString();
        reservedTime = in.readString();
        tableId = in.readInt();
        tableName = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is ignored. Null strings are written too, since writeString accepts
        // null and readString returns it.
        dest.writeInt(id);
        dest.writeString(email);
        dest.writeInt(guestNumber);
        dest.writeString(name);
        dest.writeString(notes);
        dest.writeString(phone);
        dest.writeString(reservedDate);
        dest.writeString(reservedTime);
        dest.writeInt(tableId);
        dest.writeString(tableName);
    }

    /**
     * Parcel looks this field up by name, so it must stay public static and named CREATOR.
     */
    public static final Creator<Reservation> CREATOR = new ReservationCreator();

}
