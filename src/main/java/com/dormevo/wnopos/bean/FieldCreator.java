package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Field through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class FieldCreator implements Parcelable.Creator<Field> {

    @Override
    public Field createFromParcel(Parcel parcel) {
        return new Field(parcel);
    }

    @Override
    public Field[] newArray(int size) {
        return new Field[size];
    }

}
