/*
 * Describes a gift with an id, a name, a reward point value and an enabled flag, made Parcelable
 * for passing between Android components. Identity rests on the id alone, because equals and
 * hashCode ignore the name, points and flag. clone copies through a temporary Parcel, so it relies
 * on writeToParcel, the Parcel constructor and CREATOR sharing one field order.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberGift implements Parcelable {

    private int id;
    private String name;
    private boolean enable;
    private double rewardPoint;

    public MemberGift(int id, String name, double rewardPoint, boolean enable) {
        this.id = id;
        this.name = name;
        this.rewardPoint = rewardPoint;
        this.enable = enable;
    }

    public MemberGift() {

    }

    @Override
    public MemberGift clone() {
        Parcel parcel = Parcel.obtain();
        // writeValue stores the class with the data, so readValue can locate CREATOR through the
        // given class loader and return a distinct instance.
        parcel.writeValue(this);
        parcel.setDataPosition(0);
        MemberGift p = (MemberGift) parcel.readValue(MemberGift.class.getClassLoader());
        parcel.recycle();
        return p;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        // Only the id feeds the hash, keeping it consistent with equals; for example, id 5 gives
        // 31 + 5 = 36.
        return prime + id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        MemberGift other = (MemberGift) obj;
        if (id != other.id) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "Gift [id=" + id + ", name=" + name + ", rewardPoint=" + rewardPoint + ", enable="
                + enable + "]";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getRewardPoint() {
        return rewardPoint;
    }

    public void setRewardPoint(double rewardPoint) {
        this.rewardPoint = rewardPoint;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Order must match writeToParcel (id, name, points, then the flag byte), and any nonzero byte
     * means enabled.
     */
    protected MemberGift(Parcel in) {
        id = in.readInt();
        name = in.readString();
        rewardPoint = in.readDouble();
        enable = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeDouble(rewardPoint);
        dest.writeByte((byte) (enable ? 1 : 0));
    }

    public static final Creator<MemberGift> CREATOR = new MemberGiftCreator();

}
