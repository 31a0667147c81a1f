/*
 * Rebuilds MemberGift objects from a Parcel via its Parcel constructor and allocates MemberGift
 * arrays for MemberGift.CREATOR.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class MemberGiftCreator implements Parcelable.Creator<MemberGift> {

    @Override
    public MemberGift createFromParcel(Parcel parcel) {
        return new MemberGift(parcel);
    }

    @Override
    public MemberGift[] newArray(int size) {
        return new MemberGift[size];
    }

}
