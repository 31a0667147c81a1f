/*
 * Carries one cash entry (an amount, an integer type code, separate date and time strings, a note,
 * a flag and the id of the close-out it belongs to) and makes it Parcelable so Android can pass it
 * between components. The Parcel constructor and writeToParcel must handle the fields in the same
 * order. The platform rebuilds instances through the static CREATOR, which CashInOutCreator
 * supplies.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CashInOut implements Parcelable {

    private long id;
    private long closeOutId;
    private double amount;
    private int tranxType;
    private String date;
    private String time;
    private String note;
    /**
     * Sent through the Parcel as one byte, 1 for true and 0 for false.
     */
    private boolean lastTime;

    public CashInOut() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCloseOutId() {
        return closeOutId;
    }

    public void setCloseOutId(long closeOutId) {
        this.closeOutId = closeOutId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getTranxType() {
        return tranxType;
    }

    public void setTranxType(int tranxType) {
        this.tranxType = tranxType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isLastTime() {
        return lastTime;
    }

    public void setLastTime(boolean lastTime) {
        this.lastTime = lastTime;
    }

    @Override
    public final String toString() {
        return "CashRegister [id=" + id + ", closeOutId=" + closeOutId + ", amount=" + amount
                + ", tranxType=" + tranxType + ", date=" + date + ", time=" + time + ", note="
                + note + ", lastTime=" + lastTime + "]";
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; swapping the first two reads
     * would silently return closeOutId as id, since both are longs.
     */
    protected CashInOut(Parcel in) {
        id = in.readLong();
        closeOutId = in.readLong();
        amount = in.readDouble();
        tranxType = in.readInt();
        date = in.readString();
        time = in.readString();
        note = in.readString();
        // Any nonzero byte restores true, matching the 1 written for true.
        lastTime = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(closeOutId);
        dest.writeDouble(amount);
        dest.writeInt(tranxType);
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(note);
        dest.writeByte((byte) (lastTime ? 1 : 0));
    }

    /**
     * Android looks up this public static field by name when unparceling.
     */
    public static final Creator<CashInOut> CREATOR = new CashInOutCreator();

}
