package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds TableGroup through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class TableGroupCreator implements Parcelable.Creator<TableGroup> {

    @Override
    public TableGroup createFromParcel(Parcel parcel) {
        return new TableGroup(parcel);
    }

    @Override
    public TableGroup[] newArray(int size) {
        return new TableGroup[size];
    }

}
