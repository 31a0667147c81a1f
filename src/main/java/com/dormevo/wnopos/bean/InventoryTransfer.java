/*
 * Holds the header of one stock transfer and passes it between Android components as a Parcelable.
 * Unlike the other headers it has no numeric id, so its parcel holds only six strings, written by
 * writeToParcel and read back in the same order by the protected Parcel constructor when CREATOR
 * rebuilds the object.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stock transfer header (inventory_transfer).
 */
public class InventoryTransfer implements Parcelable {

    private String creator;
    /**
     * fromLocation and toLocation are free text; nothing here checks that they differ or that they
     * name a known location.
     */
    private String fromLocation;
    private String remark;
    private String toLocation;
    /**
     * Stored as text, with no date parsing.
     */
    private String transferDate;
    private String transferNumber;

    public InventoryTransfer() {
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getFromLocation() {
        return fromLocation;
    }

    public void setFromLocation(String fromLocation) {
        this.fromLocation = fromLocation;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getToLocation() {
        return toLocation;
    }

    public void setToLocation(String toLocation) {
        this.toLocation = toLocation;
    }

    public String getTransferDate() {
        return transferDate;
    }

    public void setTransferDate(String transferDate) {
        this.transferDate = transferDate;
    }

    public String getTransferNumber() {
        return transferNumber;
    }

    public void setTransferNumber(String transferNumber) {
        this.transferNumber = transferNumber;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected InventoryTransfer(Parcel in) {
        // With six strings and no type marker between them, a swapped read gives no error: reading
        // toLocation before remark would put the remark text in toLocation.
        creator = in.readString();
        fromLocation = in.readString();
        remark = in.readString();
        toLocation = in.readString();
        transferDate = in.readString();
        transferNumber = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(creator);
        dest.writeString(fromLocation);
        dest.writeString(remark);
        dest.writeString(toLocation);
        dest.writeString(transferDate);
        dest.writeString(transferNumber);
    }

    /**
     * Parcel looks this field up by name, so it must stay public static and named CREATOR.
     */
    public static final Creator<InventoryTransfer> CREATOR = new InventoryTransferCreator();

}
