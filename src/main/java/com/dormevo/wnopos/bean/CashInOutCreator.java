/*
 * Rebuilds CashInOut objects from a Parcel through its Parcel constructor and allocates typed
 * arrays of them for CashInOut.CREATOR.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class CashInOutCreator implements Parcelable.Creator<CashInOut> {

    @Override
    public CashInOut createFromParcel(Parcel parcel) {
        return new CashInOut(parcel);
    }

    @Override
    public CashInOut[] newArray(int size) {
        return new CashInOut[size];
    }

}
