package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Currency through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class CurrencyCreator implements Parcelable.Creator<Currency> {

    @Override
    public Currency createFromParcel(Parcel parcel) {
        return new Currency(parcel);
    }

    @Override
    public Currency[] newArray(int size) {
        return new Currency[size];
    }

}
