package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds InventoryDishRecipe through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class InventoryDishRecipeCreator implements Parcelable.Creator<InventoryDishRecipe> {

    @Override
    public InventoryDishRecipe createFromParcel(Parcel parcel) {
        return new InventoryDishRecipe(parcel);
    }

    @Override
    public InventoryDishRecipe[] newArray(int size) {
        return new InventoryDishRecipe[size];
    }

}
