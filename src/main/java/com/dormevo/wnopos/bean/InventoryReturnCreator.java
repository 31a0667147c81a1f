package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds InventoryReturn through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class InventoryReturnCreator implements Parcelable.Creator<InventoryReturn> {

    @Override
    public InventoryReturn createFromParcel(Parcel parcel) {
        return new InventoryReturn(parcel);
    }

    @Override
    public InventoryReturn[] newArray(int size) {
        return new InventoryReturn[size];
    }

}
