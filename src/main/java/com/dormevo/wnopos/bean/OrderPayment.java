/*
 * Carries one payment of an order, with its amount, change, cashier, method and time, through
 * Android Parcels. All eight fields are primitives or Strings, so a null string survives the trip
 * without any marker byte.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One payment of an order (rest_order_payment).
 */
public class OrderPayment implements Parcelable {

    /**
     * No equals or hashCode is defined, so two payments with equal fields still compare unequal
     * and list lookups match only the same object.
     */
    private double amount;
    private String cashierName;
    private double changeAmt;
    private double paid;
    private String paymentMethodName;
    private int paymentMethodType;
    /**
     * Stored as text only; nothing here parses or checks its format.
     */
    private String paymentTime;
    private long orderId;

    /**
     * New instances start with zeros and null strings.
     */
    public OrderPayment() {
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public double getChangeAmt() {
        return changeAmt;
    }

    public void setChangeAmt(double changeAmt) {
        this.changeAmt = changeAmt;
    }

    public double getPaid() {
        return paid;
    }

    public void setPaid(double paid) {
        this.paid = paid;
    }

    public String getPaymentMethodName() {
        return paymentMethodName;
    }

    public void setPaymentMethodName(String paymentMethodName) {
        this.paymentMethodName = paymentMethodName;
    }

    public int getPaymentMethodType() {
        return paymentMethodType;
    }

    public void setPaymentMethodType(int paymentMethodType) {
        this.paymentMethodType = paymentMethodType;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected OrderPayment(Parcel in) {
        // Position matters: swapping the reads of changeAmt and paid, both doubles, would not fail
        // but would exchange their values silently.
        amount = in.readDouble();
        cashierName = in.readString();
        changeAmt = in.readDouble();
        paid = in.readDouble();
        paymentMethodName = in.readString();
        paymentMethodType = in.readInt();
        paymentTime = in.readString();
        orderId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(amount);
        dest.writeString(cashierName);
        dest.writeDouble(changeAmt);
        dest.writeDouble(paid);
        dest.writeString(paymentMethodName);
        dest.writeInt(paymentMethodType);
        dest.writeString(paymentTime);
        // orderId is written last; a field added after it must be read last in the constructor
        // too.
        dest.writeLong(orderId);
    }

    /**
     * Parcel looks this field up by name, so it must stay public static and named CREATOR.
     */
    public static final Creator<OrderPayment> CREATOR = new OrderPaymentCreator();

}
