/*
 * Holds one cash-drawer shift: its start and end dates, times and amounts, the cash sales, the in
 * and out totals, the over/short figure, a note and the shift's cash in/out entries. As a
 * Parcelable it can be passed between Android components. writeToParcel and the Parcel constructor
 * must handle the fields in the same sequence, and CREATOR connects the constructor to the
 * framework.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One cash-drawer shift: a rest_cash_close_out row plus the cash in/out entries made during it.
 */
public class CashCloseOut implements Parcelable {

    private long id;
    /**
     * May be null; the parcel uses a flag byte to tell null apart from an empty list.
     */
    private List<CashInOut> cashInOutList;
    private double cashSaleAmount;
    private double endAmount;
    private String endDate;
    private String endTime;
    private double inAmount;
    private String note;
    private double outAmount;
    /**
     * Stored as given; no method here derives it from the other amounts.
     */
    private double overShortAmount;
    private double startAmount;
    private String startDate;
    private String startTime;

    public CashCloseOut() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<CashInOut> getCashInOutList() {
        return cashInOutList;
    }

    public void setCashInOutList(List<CashInOut> cashInOutList) {
        this.cashInOutList = cashInOutList;
    }

    public double getCashSaleAmount() {
        return cashSaleAmount;
    }

    public void setCashSaleAmount(double cashSaleAmount) {
        this.cashSaleAmount = cashSaleAmount;
    }

    public double getEndAmount() {
        return endAmount;
    }

    public void setEndAmount(double endAmount) {
        this.endAmount = endAmount;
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

    public double getInAmount() {
        return inAmount;
    }

    public void setInAmount(double inAmount) {
        this.inAmount = inAmount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public double getOutAmount() {
        return outAmount;
    }

    public void setOutAmount(double outAmount) {
        this.outAmount = outAmount;
    }

    public double getOverShortAmount() {
        return overShortAmount;
    }

    public void setOverShortAmount(double overShortAmount) {
        this.overShortAmount = overShortAmount;
    }

    public double getStartAmount() {
        return startAmount;
    }

    public void setStartAmount(double startAmount) {
        this.startAmount = startAmount;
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

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected CashCloseOut(Parcel in) {
        id = in.readLong();
        // The flag written by writeToParcel decides whether a list follows. Skipping this read
        // would misalign every later read and scramble the remaining fields.
        if (in.readByte() == 1) {
            cashInOutList = new ArrayList<CashInOut>();
            // readList appends into the list it is given, so a fresh ArrayList is made first. The
            // CashInOut class loader lets the entries be rebuilt.
            in.readList(cashInOutList, CashInOut.class.getClassLoader());
        } else {
            cashInOutList = null;
        }
        cashSaleAmount = in.readDouble();
        endAmount = in.readDouble();
        endDate = in.readString();
        endTime = in.readString();
        inAmount = in.readDouble();
        note = in.readString();
        outAmount = in.readDouble();
        overShortAmount = in.readDouble();
        startAmount = in.readDouble();
        startDate = in.readString();
        startTime = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        // Example: a null list writes only flag 0, and reading it back gives null. An empty list
        // writes flag 1 and then the empty list, and reading it back gives an empty ArrayList, so
        // both cases survive the round trip.
        if (cashInOutList == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(cashInOutList);
        }
        // A new field needs a write here and a read at the same spot in the Parcel constructor. A
        // mismatch can fill the later fields with wrong values without any error.
        dest.writeDouble(cashSaleAmount);
        dest.writeDouble(endAmount);
        dest.writeString(endDate);
        dest.writeString(endTime);
        dest.writeDouble(inAmount);
        dest.writeString(note);
        dest.writeDouble(outAmount);
        dest.writeDouble(overShortAmount);
        dest.writeDouble(startAmount);
        dest.writeString(startDate);
        dest.writeString(startTime);
    }

    /**
     * Parcel looks this field up by name, so it must stay public static and named CREATOR.
     */
    public static final Creator<CashCloseOut> CREATOR = new CashCloseOutCreator();

}
