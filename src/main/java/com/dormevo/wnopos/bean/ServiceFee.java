/*
 * Holds one service fee as a plain bean; the percentage flag decides how amount is read, but no
 * method here computes a fee.
 */
package com.dormevo.wnopos.bean;

/**
 * A service fee, an amount or a percentage (rest_service_fee).
 */
public class ServiceFee {

    private int id;
    /**
     * amount has no range check, so a negative value or a rate above 100 is stored as given.
     */
    private double amount;
    private String name;
    private boolean percentage;

    public ServiceFee() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPercentage() {
        return percentage;
    }

    public void setPercentage(boolean percentage) {
        this.percentage = percentage;
    }

}
