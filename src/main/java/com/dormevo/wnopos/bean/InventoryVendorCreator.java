package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds InventoryVendor through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class InventoryVendorCreator implements Parcelable.Creator<InventoryVendor> {

    @Override
    public InventoryVendor createFromParcel(Parcel parcel) {
        return new InventoryVendor(parcel);
    }

    @Override
    public InventoryVendor[] newArray(int size) {
        return new InventoryVendor[size];
    }

}
