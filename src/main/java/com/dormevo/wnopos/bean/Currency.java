/*
 * Holds a currency's id, code, description, sign and use flag, and carries them between Android
 * components through a Parcel. writeToParcel writes the fields in a fixed order. CREATOR, through
 * CurrencyCreator, passes the parcel to the protected constructor, which reads them back in that
 * same order. A new field has to be added to both sides at the same place.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A currency the shop may show (rest_currency).
 */
public class Currency implements Parcelable {

    private int id;
    private String code;
    private String desc;
    private String sign;
    private boolean use;

    public Currency() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public boolean isUse() {
        return use;
    }

    public void setUse(boolean use) {
        this.use = use;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected Currency(Parcel in) {
        id = in.readInt();
        code = in.readString();
        desc = in.readString();
        sign = in.readString();
        // The flag travels as one byte, written as 1 for true and 0 for false; any nonzero byte
        // reads back as true.
        use = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(code);
        dest.writeString(desc);
        dest.writeString(sign);
        dest.writeByte((byte) (use ? 1 : 0));
    }

    /**
     * Android finds this by its exact name and needs it to be public static to rebuild a Currency
     * from a parcel.
     */
    public static final Creator<Currency> CREATOR = new CurrencyCreator();

}
