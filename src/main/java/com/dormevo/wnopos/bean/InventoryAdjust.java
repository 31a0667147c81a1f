/*
 * Carries one inventory adjustment header as mutable fields and can be written to and rebuilt from
 * a Parcel. writeToParcel and the protected Parcel constructor share one field order, and
 * InventoryAdjustCreator calls that constructor.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An inventory adjustment header (inventory_adjust).
 */
public class InventoryAdjust implements Parcelable {

    /**
     * id is a long written with writeLong, so it must be read with readLong; reading it as an int
     * would misalign every later field.
     */
    private long id;
    /**
     * The date is a string stored as given; no parsing or format check happens here.
     */
    private String adjustDate;
    private double amount;
    private String creator;
    /**
     * location is a plain string here, not a numeric id.
     */
    private String location;
    private String number;
    private String remark;

    public InventoryAdjust() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAdjustDate() {
        return adjustDate;
    }

    public void setAdjustDate(String adjustDate) {
        this.adjustDate = adjustDate;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected InventoryAdjust(Parcel in) {
        id = in.readLong();
        adjustDate = in.readString();
        // amount is the only double and comes third; moving its write without its read would
        // misread the strings after it.
        amount = in.readDouble();
        creator = in.readString();
        location = in.readString();
        number = in.readString();
        remark = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(adjustDate);
        dest.writeDouble(amount);
        dest.writeString(creator);
        dest.writeString(location);
        dest.writeString(number);
        // remark is written last; any new field goes after it, both in this method and in the
        // constructor.
        dest.writeString(remark);
    }

    /**
     * Parcel looks this field up by name, so it must stay public static and named CREATOR.
     */
    public static final Creator<InventoryAdjust> CREATOR = new InventoryAdjustCreator();

}
