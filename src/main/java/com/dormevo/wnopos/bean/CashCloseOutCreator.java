package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds CashCloseOut through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class CashCloseOutCreator implements Parcelable.Creator<CashCloseOut> {

    @Override
    public CashCloseOut createFromParcel(Parcel parcel) {
        return new CashCloseOut(parcel);
    }

    @Override
    public CashCloseOut[] newArray(int size) {
        return new CashCloseOut[size];
    }

}
