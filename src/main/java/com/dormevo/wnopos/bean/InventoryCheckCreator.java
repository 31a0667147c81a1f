package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds InventoryCheck through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class InventoryCheckCreator implements Parcelable.Creator<InventoryCheck> {

    @Override
    public InventoryCheck createFromParcel(Parcel parcel) {
        return new InventoryCheck(parcel);
    }

    @Override
    public InventoryCheck[] newArray(int size) {
        return new InventoryCheck[size];
    }

}
