package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Customer through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class CustomerCreator implements Parcelable.Creator<Customer> {

    @Override
    public Customer createFromParcel(Parcel parcel) {
        return new Customer(parcel);
    }

    @Override
    public Customer[] newArray(int size) {
        return new Customer[size];
    }

}
