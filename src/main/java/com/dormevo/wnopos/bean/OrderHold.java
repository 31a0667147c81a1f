/*
 * Mutable holder for one held order's amount, hold time, hold number and id, plus its customer
 * both as an object and as a bare id. It is not Parcelable, unlike the order beans beside it, so
 * it cannot be put into a Parcel or Bundle as it stands.
 */
package com.dormevo.wnopos.bean;

/**
 * A held takeout order (rest_hold_order).
 */
public class OrderHold {

    private double amount;
    /**
     * Nothing ties this to customerId: setting one leaves the other as it was.
     */
    private Customer customer;
    private String holdTime;
    private long orderHoldId;
    private String orderHoldNum;
    private long customerId;

    public OrderHold() {
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public String getHoldTime() {
        return holdTime;
    }

    public void setHoldTime(String holdTime) {
        this.holdTime = holdTime;
    }

    public long getOrderHoldId() {
        return orderHoldId;
    }

    public void setOrderHoldId(long orderHoldId) {
        this.orderHoldId = orderHoldId;
    }

    public String getOrderHoldNum() {
        return orderHoldNum;
    }

    public void setOrderHoldNum(String orderHoldNum) {
        this.orderHoldNum = orderHoldNum;
    }

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

}
