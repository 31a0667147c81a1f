package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds InventoryAdjust through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class InventoryAdjustCreator implements Parcelable.Creator<InventoryAdjust> {

    @Override
    public InventoryAdjust createFromParcel(Parcel parcel) {
        return new InventoryAdjust(parcel);
    }

    @Override
    public InventoryAdjust[] newArray(int size) {
        return new InventoryAdjust[size];
    }

}
