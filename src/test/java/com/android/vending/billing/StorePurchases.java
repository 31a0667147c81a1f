package com.android.vending.billing;

/**
 * Lets tests record a purchase in the in-app billing stand-in (the only way one is made), and
 * forget them again.
 */
public final class StorePurchases {

    private StorePurchases() {
    }

    /**
     * Records a completed in-app purchase of sku.
     */
    public static void record(String sku) {
        InAppBillingService.record("inapp", sku);
    }

    /**
     * Forgets every recorded purchase.
     */
    public static void clear() {
        InAppBillingService.clear();
    }
}
