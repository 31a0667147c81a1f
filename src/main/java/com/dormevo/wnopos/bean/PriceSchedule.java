/*
 * Carries one price schedule between Android components: getters and setters for its fields, plus
 * Parcelable writing and reading that must mirror each other field for field. writeToParcel writes
 * the numbers, then the strings, then the enable byte, then the seven day flags as tagged values.
 * The protected Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence. No method validates dates, times or the item list, so any text passes through
 * unchanged.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A timed price change for a set of items (rest_price_sechedule). itemIds is a comma list of item
 * ids.
 */
public class PriceSchedule implements Parcelable {

    private long id;
    private double amtRate;
    /**
     * Dates and times are kept as raw strings; no parsing or range check happens here, so an end
     * before a start is accepted.
     */
    private String endDate;
    private String endTime;
    private String itemIds;
    private String itemNames;
    private String name;
    private String startDate;
    private String startTime;
    private int type;
    /**
     * enable is a primitive, so it crosses a parcel as a single byte, while the day flags below
     * need tagged values.
     */
    private boolean enable;
    /**
     * The day flags are Boolean objects, so a day may also be null; writeValue and readValue keep
     * that null across a parcel, which a single byte could not.
     */
    private Boolean fri;
    private Boolean mon;
    private Boolean sat;
    private Boolean sun;
    private Boolean thu;
    private Boolean tue;
    private Boolean wed;

    public PriceSchedule() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getAmtRate() {
        return amtRate;
    }

    public void setAmtRate(double amtRate) {
        this.amtRate = amtRate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getItemIds() {
        return itemIds;
    }

    public void setItemIds(String itemIds) {
        this.itemIds = itemIds;
    }

    public String getItemNames() {
        return itemNames;
    }

    public void setItemNames(String itemNames) {
        this.itemNames = itemNames;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Returns the boxed flag; a caller that unboxes it into a boolean throws NullPointerException
     * when the day was never set.
     */
    public Boolean isFri() {
        return fri;
    }

    public void setFri(Boolean fri) {
        this.fri = fri;
    }

    public Boolean isMon() {
        return mon;
    }

    public void setMon(Boolean mon) {
        this.mon = mon;
    }

    public Boolean isSat() {
        return sat;
    }

    public void setSat(Boolean sat) {
        this.sat = sat;
    }

    public Boolean isSun() {
        return sun;
    }

    public void setSun(Boolean sun) {
        this.sun = sun;
    }

    public Boolean isThu() {
        return thu;
    }

    public void setThu(Boolean thu) {
        this.thu = thu;
    }

    public Boolean isTue() {
        return tue;
    }

    public void setTue(Boolean tue) {
        this.tue = tue;
    }

    public Boolean isWed() {
        return wed;
    }

    public void setWed(Boolean wed) {
        this.wed = wed;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected PriceSchedule(Parcel in) {
        // Each read moves the parcel cursor forward, so a swap of two reads of the same type
        // silently swaps their values, and a type mismatch misreads every later field.
        id = in.readLong();
        amtRate = in.readDouble();
        endDate = in.readString();
        endTime = in.readString();
        itemIds = in.readString();
        itemNames = in.readString();
        name = in.readString();
        startDate = in.readString();
        startTime = in.readString();
        type = in.readInt();
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        enable = in.readByte() != 0;
        // Boolean's class loader is passed to readValue; a null written by writeValue comes back
        // as null.
        fri = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mon = (Boolean) in.readValue(Boolean.class.getClassLoader());
        sat = (Boolean) in.readValue(Boolean.class.getClassLoader());
        sun = (Boolean) in.readValue(Boolean.class.getClassLoader());
        thu = (Boolean) in.readValue(Boolean.class.getClassLoader());
        tue = (Boolean) in.readValue(Boolean.class.getClassLoader());
        wed = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not consulted, so every field is written the same way in every
        // context.
        dest.writeLong(id);
        dest.writeDouble(amtRate);
        dest.writeString(endDate);
        dest.writeString(endTime);
        dest.writeString(itemIds);
        dest.writeString(itemNames);
        dest.writeString(name);
        dest.writeString(startDate);
        dest.writeString(startTime);
        dest.writeInt(type);
        dest.writeByte((byte) (enable ? 1 : 0));
        // writeValue writes a type tag before each value, which is what lets a null day flag
        // survive the round trip.
        dest.writeValue(fri);
        dest.writeValue(mon);
        dest.writeValue(sat);
        dest.writeValue(sun);
        dest.writeValue(thu);
        dest.writeValue(tue);
        dest.writeValue(wed);
    }

    /**
     * Parcel looks this field up by name, so it must stay public static and named CREATOR.
     */
    public static final Creator<PriceSchedule> CREATOR = new PriceScheduleCreator();

}
