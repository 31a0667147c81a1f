/*
 * Carries nine mutable fields for one stock row and can be written to and rebuilt from a Parcel.
 * writeToParcel writes the fields in one fixed order, and InventoryAnalysisCreator rebuilds the
 * row through the protected Parcel constructor, which reads them back in that order.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The stock of one inventory item at one location (inventory_analysis).
 */
public class InventoryAnalysis implements Parcelable {

    private long id;
    /**
     * amount, cost and qty are set independently; nothing here keeps amount equal to cost times
     * qty, so changing qty leaves amount as it was.
     */
    private double amount;
    private String category;
    private double cost;
    /**
     * itemId is a long, like id, and both go through writeLong and readLong.
     */
    private long itemId;
    /**
     * itemName, category, location and unit are separate strings; the class does not derive them
     * from itemId.
     */
    private String itemName;
    private String location;
    private double qty;
    private String unit;

    public InventoryAnalysis() {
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected InventoryAnalysis(Parcel in) {
        // The types alternate here: long, double, string, double, long. A read of the wrong width
        // at any step shifts every field after it.
        id = in.readLong();
        amount = in.readDouble();
        category = in.readString();
        cost = in.readDouble();
        itemId = in.readLong();
        itemName = in.readString();
        location = in.readString();
        qty = in.readDouble();
        unit = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This method must mirror the constructor's sequence exactly; putting writeDouble(cost)
        // before writeString(category) here alone would make the constructor read cost's bytes as
        // category.
        dest.writeLong(id);
        dest.writeDouble(amount);
        dest.writeString(category);
        dest.writeDouble(cost);
        dest.writeLong(itemId);
        dest.writeString(itemName);
        dest.writeString(location);
        dest.writeDouble(qty);
        dest.writeString(unit);
    }

    /**
     * Parcel looks this field up by name, so it must stay public static and named CREATOR.
     */
    public static final Creator<InventoryAnalysis> CREATOR = new InventoryAnalysisCreator();

}
