package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ModifierGroup through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class ModifierGroupCreator implements Parcelable.Creator<ModifierGroup> {

    @Override
    public ModifierGroup createFromParcel(Parcel parcel) {
        return new ModifierGroup(parcel);
    }

    @Override
    public ModifierGroup[] newArray(int size) {
        return new ModifierGroup[size];
    }

}
