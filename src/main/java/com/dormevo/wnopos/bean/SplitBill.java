/*
 * Records one share of a split bill as a plain bean, linked to its order by the orderId value
 * rather than by an Order reference.
 */
package com.dormevo.wnopos.bean;

/**
 * One part of a split order bill (rest_split_bill).
 */
public class SplitBill {

    private long id;
    private double amount;
    /**
     * paid starts false; nothing here checks that the shares of one order add up to its total.
     */
    private boolean paid;
    private long orderId;

    public SplitBill() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

}
