package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds OrderItem through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class OrderItemCreator implements Parcelable.Creator<OrderItem> {

    @Override
    public OrderItem createFromParcel(Parcel parcel) {
        return new OrderItem(parcel);
    }

    @Override
    public OrderItem[] newArray(int size) {
        return new OrderItem[size];
    }

}
