/*
 * Holds a table group's name, receipt printer id and group id, and carries them through a Parcel.
 * writeToParcel writes the name first and then the two ints. The protected constructor reads them
 * in the same order, and TableGroupCreator, set as CREATOR, calls it when unparcelling.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group (area) of tables (rest_table_group).
 */
public class TableGroup implements Parcelable {

    private String name;
    private int receiptPrinterId;
    private int tableGroupId;

    public TableGroup() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getReceiptPrinterId() {
        return receiptPrinterId;
    }

    public void setReceiptPrinterId(int receiptPrinterId) {
        this.receiptPrinterId = receiptPrinterId;
    }

    public int getTableGroupId() {
        return tableGroupId;
    }

    public void setTableGroupId(int tableGroupId) {
        this.tableGroupId = tableGroupId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected TableGroup(Parcel in) {
        name = in.readString();
        receiptPrinterId = in.readInt();
        tableGroupId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor: the two int fields have the
        // same type, so swapping them would silently exchange their values.
        dest.writeString(name);
        dest.writeInt(receiptPrinterId);
        dest.writeInt(tableGroupId);
    }

    /**
     * Android needs this public static field, under this exact name, to rebuild a TableGroup from
     * a parcel.
     */
    public static final Creator<TableGroup> CREATOR = new TableGroupCreator();

}
