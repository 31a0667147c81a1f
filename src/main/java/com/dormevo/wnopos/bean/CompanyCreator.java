package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Company through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class CompanyCreator implements Parcelable.Creator<Company> {

    @Override
    public Company createFromParcel(Parcel parcel) {
        return new Company(parcel);
    }

    @Override
    public Company[] newArray(int size) {
        return new Company[size];
    }

}
