/*
 * Holds the header of one purchase and passes it between Android components as a Parcelable.
 * Setters fill the fields; writeToParcel writes a long id followed by five strings, and the
 * protected Parcel constructor reads them in the same order when CREATOR rebuilds the object.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A purchase header (inventory_purchase); purchaseNumber is the number column.
 */
public class InventoryPurchase implements Parcelable {

    /**
     * Stays 0 after the no-argument constructor until a caller sets it, and that 0 is parceled
     * like any other id.
     */
    private long id;
    private String creator;
    /**
     * Kept as a String, so no date parsing or format check happens here; whatever text is set is
     * parceled and returned unchanged.
     */
    private String purchaseDate;
    private String purchaseNumber;
    private String remark;
    private String vendorName;

    public InventoryPurchase() {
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

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getPurchaseNumber() {
        return purchaseNumber;
    }

    public void setPurchaseNumber(String purchaseNumber) {
        this.purchaseNumber = purchaseNumber;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
    protected InventoryPurchase(Parcel in) {
        id = in.readLong();
        creator = in.readString();
        purchaseDate = in.readString();
        purchaseNumber = in.readString();
        remark = in.readString();
        vendorName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of the five strings may be null; Parcel writes a null marker for it and readString
        // returns null, so null survives the round trip.
        dest.writeLong(id);
        dest.writeString(creator);
        dest.writeString(purchaseDate);
        dest.writeString(purchaseNumber);
        dest.writeString(remark);
        dest.writeString(vendorName);
    }

    /**
     * Parcel looks this field up by name, so it must stay public static and named CREATOR.
     */
    public static final Creator<InventoryPurchase> CREATOR = new InventoryPurchaseCreator();

}
