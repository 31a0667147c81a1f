package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds POSPrinterSetting through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class POSPrinterSettingCreator implements Parcelable.Creator<POSPrinterSetting> {

    @Override
    public POSPrinterSetting createFromParcel(Parcel parcel) {
        return new POSPrinterSetting(parcel);
    }

    @Override
    public POSPrinterSetting[] newArray(int size) {
        return new POSPrinterSetting[size];
    }

}
