package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds OrderPayment through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class OrderPaymentCreator implements Parcelable.Creator<OrderPayment> {

    @Override
    public OrderPayment createFromParcel(Parcel parcel) {
        return new OrderPayment(parcel);
    }

    @Override
    public OrderPayment[] newArray(int size) {
        return new OrderPayment[size];
    }

}
