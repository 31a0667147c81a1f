/*
 * Keeps one customer's contact details, member type id and three balances as mutable fields, and
 * can be written to and rebuilt from a Parcel. writeToParcel writes the twelve fields in one fixed
 * order. CustomerCreator rebuilds the object through the protected Parcel constructor, which reads
 * the fields back in that same order.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A customer or member (rest_customer); id is the table's integer key.
 */
public class Customer implements Parcelable {

    private int id;
    private String address1;
    private String address2;
    private String address3;
    private String email;
    /**
     * memberTypeId is a bare int; this class does not check it against any member type.
     */
    private int memberTypeId;
    private String name;
    /**
     * Balances are doubles stored exactly as passed in; no setter rejects negative values or
     * rounds.
     */
    private double prepaidAmount;
    private double rewardPoint;
    private String tel;
    private String zipCode;
    private double expenseAmount;

    public Customer() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getMemberTypeId() {
        return memberTypeId;
    }

    public void setMemberTypeId(int memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrepaidAmount() {
        return prepaidAmount;
    }

    public void setPrepaidAmount(double prepaidAmount) {
        this.prepaidAmount = prepaidAmount;
    }

    public double getRewardPoint() {
        return rewardPoint;
    }

    public void setRewardPoint(double rewardPoint) {
        this.rewardPoint = rewardPoint;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public double getExpenseAmount() {
        return expenseAmount;
    }

    public void setExpenseAmount(double expenseAmount) {
        this.expenseAmount = expenseAmount;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected Customer(Parcel in) {
        // The int, string and double reads must line up one for one with writeToParcel; a new
        // field needs its read and its write at matching positions.
        id = in.readInt();
        address1 = in.readString();
        address2 = in.readString();
        address3 = in.readString();
        email = in.readString();
        memberTypeId = in.readInt();
        name = in.readString();
        prepaidAmount = in.readDouble();
        rewardPoint = in.readDouble();
        tel = in.readString();
        zipCode = in.readString();
        // expenseAmount is the last value in the stream, so a field appended after it must also be
        // written after dest.writeDouble(expenseAmount).
        expenseAmount = in.readDouble();
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the fields.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed, as Parcel.writeString records null and readString returns it.
        dest.writeInt(id);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(address3);
        dest.writeString(email);
        dest.writeInt(memberTypeId);
        dest.writeString(name);
        dest.writeDouble(prepaidAmount);
        dest.writeDouble(rewardPoint);
        dest.writeString(tel);
        dest.writeString(zipCode);
        dest.writeDouble(expenseAmount);
    }

    /**
     * Parcel looks this field up by name, so it must stay public static and named CREATOR.
     */
    public static final Creator<Customer> CREATOR = new CustomerCreator();

}
