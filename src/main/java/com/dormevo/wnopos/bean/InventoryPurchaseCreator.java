package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds InventoryPurchase through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class InventoryPurchaseCreator implements Parcelable.Creator<InventoryPurchase> {

    @Override
    public InventoryPurchase createFromParcel(Parcel parcel) {
        return new InventoryPurchase(parcel);
    }

    @Override
    public InventoryPurchase[] newArray(int size) {
        return new InventoryPurchase[size];
    }

}
