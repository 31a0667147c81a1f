package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds InventoryTransfer through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class InventoryTransferCreator implements Parcelable.Creator<InventoryTransfer> {

    @Override
    public InventoryTransfer createFromParcel(Parcel parcel) {
        return new InventoryTransfer(parcel);
    }

    @Override
    public InventoryTransfer[] newArray(int size) {
        return new InventoryTransfer[size];
    }

}
