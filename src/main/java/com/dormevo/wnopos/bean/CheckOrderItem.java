/*
 * Holds one shortage entry as four plain mutable fields set through setters, with no Parcelable
 * support and no checks on any value.
 */
package com.dormevo.wnopos.bean;

/**
 * One recipe ingredient an order would use beyond the stock on hand (stock shortage check).
 */
public class CheckOrderItem {

    private String itemName;
    /**
     * Both quantities are doubles, so fractional recipe amounts such as 0.25 are kept; nothing
     * here compares qty with totalQty or enforces a relation between them.
     */
    private double qty;
    private double totalQty;
    private String unit;

    public CheckOrderItem() {
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(double totalQty) {
        this.totalQty = totalQty;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
