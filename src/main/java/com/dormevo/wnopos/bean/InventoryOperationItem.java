/*
 * Represents one line of an inventory operation and passes it between Android components as a
 * Parcelable. The class does no arithmetic: amount, qty, rate, stockQty and unitPrice are
 * independent floats that callers set, and no setter derives one from another. writeToParcel emits
 * eleven values, and the protected Parcel constructor consumes them in the identical order when
 * CREATOR rebuilds the object.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of a purchase, return, adjustment, check or transfer (inventory_operation_item).
 */
public class InventoryOperationItem implements Parcelable {

    private long id;
    /**
     * Float rather than double, so it holds about seven significant digits; the parcel code uses
     * writeFloat and readFloat, and changing the type means changing both of those calls as well.
     */
    private float amount;
    private String category;
    private long itemId;
    private String itemName;
    private String location;
    private float qty;
    private float rate;
    private float stockQty;
    private String unit;
    private float unitPrice;

    public InventoryOperationItem() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public float getAmount() {
        return amount;
    }

    /**
     * Stores the value as given; with qty 3 and unitPrice 2.5, amount stays at whatever was last
     * set until a caller writes 7.5 itself.
     */
    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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

    public float getQty() {
        return qty;
    }

    public void setQty(float qty) {
        this.qty = qty;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public float getStockQty() {
        return stockQty;
    }

    public void setStockQty(float stockQty) {
        this.stockQty = stockQty;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(float unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected InventoryOperationItem(Parcel in) {
        // The layout is long, float, string, long, string, string, four floats, string, float;
        // reading a float where a string was written would misalign every value after it.
        id = in.readLong();
        amount = in.readFloat();
        category = in.readString();
        itemId = in.readLong();
        itemName = in.readString();
        location = in.readString();
        qty = in.readFloat();
        rate = in.readFloat();
        stockQty = in.readFloat();
        unit = in.readString();
        unitPrice = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeFloat(amount);
        dest.writeString(category);
        dest.writeLong(itemId);
        dest.writeString(itemName);
        dest.writeString(location);
        // qty, rate and stockQty go out back to back as floats, so reordering two of them here
        // without doing the same in the constructor swaps their values without any error.
        dest.writeFloat(qty);
        dest.writeFloat(rate);
        dest.writeFloat(stockQty);
        dest.writeString(unit);
        dest.writeFloat(unitPrice);
    }

    /**
     * Parcel looks this field up by name, so it must stay public static and named CREATOR.
     */
    public static final Creator<InventoryOperationItem> CREATOR = new InventoryOperationItemCreator();

}
