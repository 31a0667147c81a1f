/*
 * Holds one staff user and lets it travel in a Parcel. clone copies a user by writing it with
 * writeValue and reading it back with readValue. That round trip passes through writeToParcel,
 * CREATOR and the Parcel constructor, so all three must keep the same field order.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A staff user; password is the login PIN (rest_user).
 */
public class User implements Parcelable {

    private int id;
    private String account;
    private String password;
    private int role;
    /**
     * New users start enabled; in a Parcel this flag travels as one byte, 1 for true.
     */
    private boolean enable = true;

    public User() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected User(Parcel in) {
        id = in.readInt();
        account = in.readString();
        password = in.readString();
        role = in.readInt();
        enable = in.readByte() != 0;
    }

    @Override
    public User clone() {
        Parcel parcel = Parcel.obtain();
        parcel.writeValue(this);
        // Rewinds to the start so readValue reads what writeValue just wrote; without this,
        // reading would begin past the written data.
        parcel.setDataPosition(0);
        User p = (User) parcel.readValue(User.class.getClassLoader());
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
        dest.writeString(account);
        dest.writeString(password);
        dest.writeInt(role);
        dest.writeByte((byte) (enable ? 1 : 0));
    }

    /**
     * readValue in clone finds this field by its name to rebuild the user.
     */
    public static final Creator<User> CREATOR = new UserCreator();

}
