/*
 * Holds one inventory item record and moves it between Android components as a Parcelable. Setters
 * fill the fields, writeToParcel writes all ten in declaration order, and the protected Parcel
 * constructor reads them back in that order when CREATOR rebuilds the object. Category and
 * location are each kept twice, as a display string and as a long id, and nothing in this class
 * keeps each pair consistent, so callers set both values.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An inventory item with its units, category and location (inventory_item).
 */
public class InventoryItem implements Parcelable {

    private long id;
    private String category;
    private long categoryId;
    private String itemName;
    private String location;
    private long locationId;
    /**
     * Stored and parceled as a double with no range check; zero or negative values pass through
     * unchanged.
     */
    private double purchaseStockRate;
    private String purchaseUnit;
    private String stockUnit;
    private double warmQty;

    public InventoryItem() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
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

    public long getLocationId() {
        return locationId;
    }

    public void setLocationId(long locationId) {
        this.locationId = locationId;
    }

    public double getPurchaseStockRate() {
        return purchaseStockRate;
    }

    public void setPurchaseStockRate(double purchaseStockRate) {
        this.purchaseStockRate = purchaseStockRate;
    }

    public String getPurchaseUnit() {
        return purchaseUnit;
    }

    public void setPurchaseUnit(String purchaseUnit) {
        this.purchaseUnit = purchaseUnit;
    }

    public String getStockUnit() {
        return stockUnit;
    }

    public void setStockUnit(String stockUnit) {
        this.stockUnit = stockUnit;
    }

    public double getWarmQty() {
        return warmQty;
    }

    public void setWarmQty(double warmQty) {
        this.warmQty = warmQty;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected InventoryItem(Parcel in) {
        // A string that was null on write reads back as null, so unset fields stay null rather
        // than becoming empty.
        id = in.readLong();
        category = in.readString();
        categoryId = in.readLong();
        itemName = in.readString();
        location = in.readString();
        locationId = in.readLong();
        purchaseStockRate = in.readDouble();
        purchaseUnit = in.readString();
        stockUnit = in.readString();
        warmQty = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten values go out with no version marker or field count, so a reader using a different
        // order misreads every value after the first difference; for example, swapping category
        // and itemName would show the category text as the item name.
        dest.writeLong(id);
        dest.writeString(category);
        dest.writeLong(categoryId);
        dest.writeString(itemName);
        dest.writeString(location);
        dest.writeLong(locationId);
        dest.writeDouble(purchaseStockRate);
        dest.writeString(purchaseUnit);
        dest.writeString(stockUnit);
        dest.writeDouble(warmQty);
    }

    /**
     * Parcel looks this field up by name, so it must stay public static and named CREATOR.
     */
    public static final Creator<InventoryItem> CREATOR = new InventoryItemCreator();

}
