package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds InventoryOperationItem through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class InventoryOperationItemCreator implements Parcelable.Creator<InventoryOperationItem> {

    @Override
    public InventoryOperationItem createFromParcel(Parcel parcel) {
        return new InventoryOperationItem(parcel);
    }

    @Override
    public InventoryOperationItem[] newArray(int size) {
        return new InventoryOperationItem[size];
    }

}
