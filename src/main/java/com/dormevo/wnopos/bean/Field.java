/*
 * Holds a long id and a name, set by the constructor or the setters, and moves them through a
 * Parcel as a long and then a string. FieldCreator, set as CREATOR, calls the protected
 * constructor, which reads them back in that order.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An id and a name: an inventory category or location.
 */
public class Field implements Parcelable {

    private long id;
    private String name;

    /**
     * Leaves id at 0 and name null until the setters run.
     */
    public Field() {
    }

    public Field(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected Field(Parcel in) {
        id = in.readLong();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }

    public static final Creator<Field> CREATOR = new FieldCreator();

}
