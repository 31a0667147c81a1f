/*
 * Holds one expense as six mutable fields. Unlike the Parcelable beans in this package, it does
 * not implement Parcelable, so it cannot be written to a Parcel as it stands.
 */
package com.dormevo.wnopos.bean;

/**
 * An expense entry (rest_expense). time is "date time"; payInOut also books it as a cash pay-out.
 */
public class Expense {

    private int id;
    /**
     * amount is a double stored as given; no sign or rounding rule applies here.
     */
    private double amount;
    private String categoryName;
    private String name;
    /**
     * setTime stores the string unchecked; nothing in this class parses or validates the date and
     * time format.
     */
    private String time;
    private boolean payInOut;

    public Expense() {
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

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isPayInOut() {
        return payInOut;
    }

    public void setPayInOut(boolean payInOut) {
        this.payInOut = payInOut;
    }

}
