package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Order through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class OrderCreator implements Parcelable.Creator<Order> {

    @Override
    public Order createFromParcel(Parcel parcel) {
        return new Order(parcel);
    }

    @Override
    public Order[] newArray(int size) {
        return new Order[size];
    }

}
