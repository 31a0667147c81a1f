package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds InventoryDishCategory through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class InventoryDishCategoryCreator implements Parcelable.Creator<InventoryDishCategory> {

    @Override
    public InventoryDishCategory createFromParcel(Parcel parcel) {
        return new InventoryDishCategory(parcel);
    }

    @Override
    public InventoryDishCategory[] newArray(int size) {
        return new InventoryDishCategory[size];
    }

}
