package com.dormevo.billing;

/**
 * Told when a purchase flow has finished. On failure purchase is null.
 */
public interface PurchaseListener {

    void onPurchaseFinished(BillingResult result, PurchaseRecord purchase);
}
