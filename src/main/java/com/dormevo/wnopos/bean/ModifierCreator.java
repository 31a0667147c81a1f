package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Modifier through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class ModifierCreator implements Parcelable.Creator<Modifier> {

    @Override
    public Modifier createFromParcel(Parcel parcel) {
        return new Modifier(parcel);
    }

    @Override
    public Modifier[] newArray(int size) {
        return new Modifier[size];
    }

}
