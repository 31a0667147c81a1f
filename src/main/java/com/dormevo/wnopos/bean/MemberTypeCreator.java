/*
 * Rebuilds MemberType objects from a Parcel via its Parcel constructor and allocates MemberType
 * arrays for MemberType.CREATOR.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class MemberTypeCreator implements Parcelable.Creator<MemberType> {

    @Override
    public MemberType createFromParcel(Parcel parcel) {
        return new MemberType(parcel);
    }

    @Override
    public MemberType[] newArray(int size) {
        return new MemberType[size];
    }

}
