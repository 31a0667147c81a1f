/*
 * Holds one modifier's id, cost, group id, name, price, quantity, recipe list and type, and
 * flattens them into an Android Parcel so it can be passed wherever Android takes a Parcelable,
 * including inside a ModifierGroup's list. writeToParcel and the protected Parcel constructor must
 * handle the same fields in the same order and types, and CREATOR hands incoming parcels to that
 * constructor.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A modifier of a modifier group (rest_modifier; id is its rowid).
 */
public class Modifier implements Parcelable {

    private long id;
    private double cost;
    private long groupId;
    private String name;
    private double price;
    private int qty;
    /**
     * May be null; the parcel code keeps null apart from an empty list by writing a flag byte
     * before the list.
     */
    private List<InventoryDishRecipe> recipes;
    private int type;

    public Modifier() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public List<InventoryDishRecipe> getRecipes() {
        return recipes;
    }

    public void setRecipes(List<InventoryDishRecipe> recipes) {
        this.recipes = recipes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected Modifier(Parcel in) {
        id = in.readLong();
        cost = in.readDouble();
        groupId = in.readLong();
        name = in.readString();
        price = in.readDouble();
        qty = in.readInt();
        // Flag 1 means a list follows; any other byte leaves recipes null, matching the 0 written
        // for a null list.
        if (in.readByte() == 1) {
            recipes = new ArrayList<InventoryDishRecipe>();
            // The class loader lets readList find the classes of the list's elements when it
            // rebuilds them.
            in.readList(recipes, InventoryDishRecipe.class.getClassLoader());
        } else {
            recipes = null;
        }
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeDouble(cost);
        dest.writeLong(groupId);
        dest.writeString(name);
        dest.writeDouble(price);
        dest.writeInt(qty);
        // Without this marker the reader could not tell a null list from a present one and would
        // misread every later field.
        if (recipes == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(recipes);
        }
        dest.writeInt(type);
    }

    /**
     * Parcel looks this field up by name, so it must stay public static and named CREATOR.
     */
    public static final Creator<Modifier> CREATOR = new ModifierCreator();

}
