/*
 * Holds the header of one return to a vendor and passes it between Android components as a
 * Parcelable. writeToParcel writes the long id and then five strings, and the protected Parcel
 * constructor reads them back in the same order when CREATOR rebuilds the object.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A return-to-vendor header (inventory_return).
 */
public class InventoryReturn implements Parcelable {

    private long id;
    private String creator;
    private String number;
    private String remark;
    /**
     * Plain text like the other strings; this class does no date handling.
     */
    private String returnDate;
    private String vendorName;

    public InventoryReturn() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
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

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected InventoryReturn(Parcel in) {
        // A string written as null reads back as null here.
        id = in.readLong();
        creator = in.readString();
        number = in.readString();
        remark = in.readString();
        returnDate = in.readString();
        vendorName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is one long, then five strings in field-declaration order; inserting a field
        // here needs the matching read at the same position in the constructor, or every later
        // string shifts by one.
        dest.writeLong(id);
        dest.writeString(creator);
        dest.writeString(number);
        dest.writeString(remark);
        dest.writeString(returnDate);
        dest.writeString(vendorName);
    }

    /**
     * Parcel looks this field up by name, so it must stay public static and named CREATOR.
     */
    public static final Creator<InventoryReturn> CREATOR = new InventoryReturnCreator();

}
