/*
 * Carries one recipe row between Android components as a Parcelable. Setters fill the fields,
 * writeToParcel flattens them into a Parcel, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in the same order. The two methods share one fixed layout of three
 * longs, a string, a double, an int and a string, so adding or moving a field means changing both
 * in step.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ingredient of a dish (typeId 0) or modifier (typeId 1) recipe (inventory_recipe).
 */
public class InventoryDishRecipe implements Parcelable {

    private long id;
    private long dishId;
    private long itemId;
    private String itemName;
    /**
     * A double, so it travels as eight bytes through writeDouble and readDouble; a fractional
     * amount such as 0.25 comes back from the round trip unchanged.
     */
    private double qty;
    /**
     * Only 0 and 1 are described for this field, but the setter and the parcel code pass any int
     * through as it is.
     */
    private int typeId;
    private String unit;

    public InventoryDishRecipe() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDishId() {
        return dishId;
    }

    public void setDishId(long dishId) {
        this.dishId = dishId;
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

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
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
    protected InventoryDishRecipe(Parcel in) {
        id = in.readLong();
        dishId = in.readLong();
        itemId = in.readLong();
        itemName = in.readString();
        qty = in.readDouble();
        typeId = in.readInt();
        unit = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(dishId);
        dest.writeLong(itemId);
        dest.writeString(itemName);
        dest.writeDouble(qty);
        dest.writeInt(typeId);
        dest.writeString(unit);
    }

    /**
     * Parcel looks this field up by name, so it must stay public static and named CREATOR.
     */
    public static final Creator<InventoryDishRecipe> CREATOR = new InventoryDishRecipeCreator();

}
