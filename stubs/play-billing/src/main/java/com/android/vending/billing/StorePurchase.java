/*
 * Stand-in for a purchase as Google Play's in-app billing service reports it (part of the Play
 * Store app, not served on Maven Central): which product, when, and in what state.
 */
package com.android.vending.billing;

public final class StorePurchase {

    /** purchaseState of a completed purchase */
    public static final int PURCHASED = 0;

    private final String itemType;
    private final String orderId;
    private final String sku;
    private final long purchaseTime;
    private final int purchaseState;

    StorePurchase(String itemType, String orderId, String sku, long purchaseTime, int purchaseState) {
        this.itemType = itemType;
        this.orderId = orderId;
        this.sku = sku;
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
    }

    public String getItemType() {
        return itemType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
