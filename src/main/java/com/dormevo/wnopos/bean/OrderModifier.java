/*
 * Carries one modifier of an order line through Android Parcels, mostly as a nested element of
 * OrderItem's modifier list. Its Parcel constructor and writeToParcel walk the same ten fields in
 * one order, and every field is a primitive or a String, so no null markers are needed.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A modifier chosen for an order line (rest_order_modifier).
 */
public class OrderModifier implements Parcelable {

    /**
     * No equals or hashCode is defined, so two modifiers with the same fields are still unequal;
     * after OrderItem.clone the copy's modifiers never match the original's in a list lookup.
     */
    private long id;
    private double modifierCost;
    private long modifierId;
    private String modifierName;
    private double modifierPrice;
    private int qty;
    private int type;
    private long itemId;
    private long orderItemId;
    private long orderId;

    /**
     * Leaves numbers at 0 and modifierName null until set.
     */
    public OrderModifier() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getModifierCost() {
        return modifierCost;
    }

    public void setModifierCost(double modifierCost) {
        this.modifierCost = modifierCost;
    }

    public long getModifierId() {
        return modifierId;
    }

    public void setModifierId(long modifierId) {
        this.modifierId = modifierId;
    }

    public String getModifierName() {
        return modifierName;
    }

    public void setModifierName(String modifierName) {
        this.modifierName = modifierName;
    }

    public double getModifierPrice() {
        return modifierPrice;
    }

    public void setModifierPrice(double modifierPrice) {
        this.modifierPrice = modifierPrice;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemid(long itemId) {
        this.itemId = itemId;
    }

    public long getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(long orderItemId) {
        this.orderItemId = orderItemId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderid(long orderId) {
        this.orderId = orderId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected OrderModifier(Parcel in) {
        // Each read mirrors a write below in type and position; reading qty or type as anything
        // but an int would shift the longs after it.
        id = in.readLong();
        modifierCost = in.readDouble();
        modifierId = in.readLong();
        modifierName = in.readString();
        modifierPrice = in.readDouble();
        qty = in.readInt();
        type = in.readInt();
        itemId = in.readLong();
        orderItemId = in.readLong();
        orderId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString carries a null modifierName through as null; the other nine fields are
        // primitives and always come back with a value.
        dest.writeLong(id);
        dest.writeDouble(modifierCost);
        dest.writeLong(modifierId);
        dest.writeString(modifierName);
        dest.writeDouble(modifierPrice);
        dest.writeInt(qty);
        dest.writeInt(type);
        dest.writeLong(itemId);
        dest.writeLong(orderItemId);
        dest.writeLong(orderId);
    }

    /**
     * Parcel looks this field up by name, so it must stay public static and named CREATOR.
     */
    public static final Creator<OrderModifier> CREATOR = new OrderModifierCreator();

}
