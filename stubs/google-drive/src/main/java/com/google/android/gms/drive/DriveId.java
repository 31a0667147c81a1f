/*
 * Stand-in for DriveId of the Google Drive Android API (shut down in 2019; never on Maven Central):
 * names one Drive file. Here that is the file's name in the Drive folder.
 */
package com.google.android.gms.drive;

import android.os.Parcel;
import android.os.Parcelable;

public final class DriveId implements Parcelable {

    private final String resourceId;

    DriveId(String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * @return the file's name in the Drive folder
     */
    public String getResourceId() {
        return resourceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(resourceId);
    }

    public static final Parcelable.Creator<DriveId> CREATOR = new Parcelable.Creator<DriveId>() {
        @Override
        public DriveId createFromParcel(Parcel in) {
            return new DriveId(in.readString());
        }

        @Override
        public DriveId[] newArray(int size) {
            return new DriveId[size];
        }
    };
}
