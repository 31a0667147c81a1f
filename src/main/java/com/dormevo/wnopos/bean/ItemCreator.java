package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Item through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class ItemCreator implements Parcelable.Creator<Item> {

    @Override
    public Item createFromParcel(Parcel parcel) {
        return new Item(parcel);
    }

    @Override
    public Item[] newArray(int size) {
        return new Item[size];
    }

}
