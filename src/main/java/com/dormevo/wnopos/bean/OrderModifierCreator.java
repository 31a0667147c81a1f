package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds OrderModifier through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class OrderModifierCreator implements Parcelable.Creator<OrderModifier> {

    @Override
    public OrderModifier createFromParcel(Parcel parcel) {
        return new OrderModifier(parcel);
    }

    @Override
    public OrderModifier[] newArray(int size) {
        return new OrderModifier[size];
    }

}
