package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds InventoryAnalysis through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class InventoryAnalysisCreator implements Parcelable.Creator<InventoryAnalysis> {

    @Override
    public InventoryAnalysis createFromParcel(Parcel parcel) {
        return new InventoryAnalysis(parcel);
    }

    @Override
    public InventoryAnalysis[] newArray(int size) {
        return new InventoryAnalysis[size];
    }

}
