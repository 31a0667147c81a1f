/*
 * Holds a discount's id, amount, reason and percentage flag, and carries them through a Parcel.
 * writeToParcel and the Parcel constructor keep the same order: int, double, string, byte.
 * DiscountCreator, set as CREATOR, links the two.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A named discount, an amount or a percentage (rest_discount; id is its rowid).
 */
public class Discount implements Parcelable {

    private int id;
    private double amount;
    private String reason;
    private boolean percentage;

    public Discount() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isPercentage() {
        return percentage;
    }

    public void setPercentage(boolean percentage) {
        this.percentage = percentage;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected Discount(Parcel in) {
        id = in.readInt();
        amount = in.readDouble();
        reason = in.readString();
        // The byte from writeToParcel turns back into the boolean: true was written as 1, and any
        // nonzero value reads as true.
        percentage = in.readByte() != 0;
    }

    /**
     * Returns 0 because the parcel holds only plain values and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeDouble(amount);
        dest.writeString(reason);
        dest.writeByte((byte) (percentage ? 1 : 0));
    }

    /**
     * Android looks up this public static field by name when unparcelling a Discount.
     */
    public static final Creator<Discount> CREATOR = new DiscountCreator();

}
