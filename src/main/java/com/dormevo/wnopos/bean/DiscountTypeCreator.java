/*
 * Rebuilds DiscountType objects from a Parcel via its Parcel constructor and allocates
 * DiscountType arrays; DiscountType.CREATOR holds the single instance.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class DiscountTypeCreator implements Parcelable.Creator<DiscountType> {

    @Override
    public DiscountType createFromParcel(Parcel parcel) {
        return new DiscountType(parcel);
    }

    @Override
    public DiscountType[] newArray(int size) {
        return new DiscountType[size];
    }

}
