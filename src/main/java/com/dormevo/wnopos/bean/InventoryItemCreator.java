package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds InventoryItem through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class InventoryItemCreator implements Parcelable.Creator<InventoryItem> {

    @Override
    public InventoryItem createFromParcel(Parcel parcel) {
        return new InventoryItem(parcel);
    }

    @Override
    public InventoryItem[] newArray(int size) {
        return new InventoryItem[size];
    }

}
