package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds PriceSchedule through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class PriceScheduleCreator implements Parcelable.Creator<PriceSchedule> {

    @Override
    public PriceSchedule createFromParcel(Parcel parcel) {
        return new PriceSchedule(parcel);
    }

    @Override
    public PriceSchedule[] newArray(int size) {
        return new PriceSchedule[size];
    }

}
