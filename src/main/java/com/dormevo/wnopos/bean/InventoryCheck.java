/*
 * Carries one stock check header as eight mutable fields and can be written to and rebuilt from a
 * Parcel. writeToParcel and the protected Parcel constructor share one field order, and
 * InventoryCheckCreator calls that constructor.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stock check header (inventory_check).
 */
public class InventoryCheck implements Parcelable {

    /**
     * id is a long, written with writeLong and read with readLong.
     */
    private long id;
    private double amount;
    /**
     * category and location are strings stored as given, not ids.
     */
    private String category;
    /**
     * checkDate is a string; no parsing or format check happens here.
     */
    private String checkDate;
    private String creator;
    private String location;
    private String number;
    private String remark;

    public InventoryCheck() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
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
    protected InventoryCheck(Parcel in) {
        // After the long and the double, six strings follow in a fixed order; swapping two of them
        // only here would put, for example, the creator into checkDate with no error.
        id = in.readLong();
        amount = in.readDouble();
        category = in.readString();
        checkDate = in.readString();
        creator = in.readString();
        location = in.readString();
        number = in.readString();
        remark = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 as no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeDouble(amount);
        dest.writeString(category);
        dest.writeString(checkDate);
        dest.writeString(creator);
        dest.writeString(location);
        dest.writeString(number);
        // remark closes the stream; a new field goes after it both here and in the constructor.
        dest.writeString(remark);
    }

    /**
     * Parcel looks this field up by name, so it must stay public static and named CREATOR.
     */
    public static final Creator<InventoryCheck> CREATOR = new InventoryCheckCreator();

}
