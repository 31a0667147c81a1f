package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Reservation through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class ReservationCreator implements Parcelable.Creator<Reservation> {

    @Override
    public Reservation createFromParcel(Parcel parcel) {
        return new Reservation(parcel);
    }

    @Override
    public Reservation[] newArray(int size) {
        return new Reservation[size];
    }

}
