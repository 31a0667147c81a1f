/*
 * Holds one payment method's settings as a mutable bean: a no-argument constructor and a getter
 * and setter for each of its eight fields, with no checks, no derived values and no logic that
 * links one field to another.
 */
package com.dormevo.wnopos.bean;

/**
 * A payment method (rest_payment_method; id is its rowid).
 */
public class PaymentMethod {

    private int id;
    private String name;
    /**
     * The rounding mode and the rounding step are stored separately; nothing here applies either
     * of them to an amount.
     */
    private int roundType;
    private double rounding;
    private int type;
    private boolean beDefault;
    private boolean enable;
    private boolean openDrawer;

    /**
     * Assigns nothing, so the numbers start at 0, name at null and all three flags at false until
     * a setter runs.
     */
    public PaymentMethod() {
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

    public int getRoundType() {
        return roundType;
    }

    public void setRoundType(int roundType) {
        this.roundType = roundType;
    }

    public double getRounding() {
        return rounding;
    }

    public void setRounding(double rounding) {
        this.rounding = rounding;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isBeDefault() {
        return beDefault;
    }

    public void setBeDefault(boolean beDefault) {
        this.beDefault = beDefault;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isOpenDrawer() {
        return openDrawer;
    }

    public void setOpenDrawer(boolean openDrawer) {
        this.openDrawer = openDrawer;
    }

}
