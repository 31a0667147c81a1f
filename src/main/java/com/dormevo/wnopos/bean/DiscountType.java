/*
 * Describes a discount with an id, a name, an amount and a flag for whether it applies to a total,
 * made Parcelable for passing between Android components. Equality and hashing use only the id and
 * name, so two instances that share both but differ in amount count as equal in sets and maps.
 * clone copies through a temporary Parcel, so it depends on writeToParcel, the Parcel constructor
 * and CREATOR agreeing on field order.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscountType implements Parcelable {

    private int id;
    private String typeName;
    private boolean isTotal;
    private double discount;

    public DiscountType(int id, String typeName, double discount, boolean isTotal) {
        this.id = id;
        this.typeName = typeName;
        this.discount = discount;
        this.isTotal = isTotal;
    }

    public DiscountType() {

    }

    @Override
    public final int hashCode() {
        // Built from id and typeName only; for id 3 and a null name the result is 31*1+3 = 34,
        // then 31*34+0 = 1054.
        final int prime = 31;
        int result = 1;
        result = (prime * result) + id;
        result = (prime * result) + ((typeName == null) ? 0 : typeName.hashCode());
        return result;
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
        DiscountType study = (DiscountType) obj;
        if (id != study.id) {
            return false;
        }
        if (typeName == null) {
            if (study.typeName != null) {
                return false;
            }
        } else if (!typeName.equals(study.typeName)) {
            return false;
        }
        return true;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTypeaName() {
        return typeName;
    }

    public void setTypeaName(String typeName) {
        this.typeName = typeName;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public boolean isTotal() {
        return isTotal;
    }

    public void setTotal(boolean isTotal) {
        this.isTotal = isTotal;
    }

    /**
     * Reads in the order writeToParcel writes (id, name, flag, then amount), which differs from
     * the public constructor's argument order.
     */
    protected DiscountType(Parcel in) {
        id = in.readInt();
        typeName = in.readString();
        isTotal = in.readByte() != 0;
        discount = in.readDouble();
    }

    @Override
    public DiscountType clone() {
        Parcel parcel = Parcel.obtain();
        // writeValue records the class along with the fields, so readValue can find CREATOR
        // through this class loader and build a separate instance.
        parcel.writeValue(this);
        parcel.setDataPosition(0);
        DiscountType p = (DiscountType) parcel.readValue(DiscountType.class.getClassLoader());
        // The copy is fully built before the Parcel goes back to the pool.
        parcel.recycle();
        return p;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(typeName);
        dest.writeByte((byte) (isTotal ? 1 : 0));
        dest.writeDouble(discount);
    }

    public static final Creator<DiscountType> CREATOR = new DiscountTypeCreator();

}
