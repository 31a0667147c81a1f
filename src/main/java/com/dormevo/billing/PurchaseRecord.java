package com.dormevo.billing;

/**
 * One purchase of a product (a feature package).
 */
public class PurchaseRecord {

    /** purchaseState of a completed purchase */
    public static final int STATE_PURCHASED = 0;

    private final String itemType;
    private final String orderId;
    private final String sku;
    private final long purchaseTime;
    private final int purchaseState;

    /**
     * A completed purchase.
     */
    public PurchaseRecord(String itemType, String orderId, String sku, long purchaseTime) {
        this(itemType, orderId, sku, purchaseTime, STATE_PURCHASED);
    }

    PurchaseRecord(String itemType, String orderId, String sku, long purchaseTime, int purchaseState) {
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

    /**
     * @return 0 for a completed purchase; other values for a cancelled or refunded one
     */
    public int getPurchaseState() {
        return purchaseState;
    }
}
