package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Discount through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class DiscountCreator implements Parcelable.Creator<Discount> {

    @Override
    public Discount createFromParcel(Parcel parcel) {
        return new Discount(parcel);
    }

    @Override
    public Discount[] newArray(int size) {
        return new Discount[size];
    }

}
