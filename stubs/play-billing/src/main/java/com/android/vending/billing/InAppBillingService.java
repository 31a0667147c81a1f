/*
 * Stand-in for Google Play's in-app billing service (the store side of Play billing v3, part of the
 * Play Store app; retired, and not served on Maven Central). It answers as a store where nothing
 * has been paid for: billing is supported, every product asked about is listed with a price, there
 * are no purchases, and buying never completes (the user is taken to have cancelled, since nobody
 * can pay here).
 *
 * Only test code may record a purchase: record() is package-private, and the tests reach it
 * through src/test/java/com/android/vending/billing/StorePurchases.
 */
package com.android.vending.billing;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InAppBillingService {

    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ITEM_ALREADY_OWNED = 7;

    /** the price every product is listed with */
    public static final String LISTED_PRICE = "US$0.99";

    private static final List<StorePurchase> purchases = new ArrayList<StorePurchase>();

    public InAppBillingService(Context context) {
    }

    /**
     * @return RESULT_OK: billing of this item type is supported
     */
    public int isBillingSupported(String itemType) {
        return RESULT_OK;
    }

    /**
     * @return the price of each product asked about, by product id
     */
    public Map<String, String> getSkuPrices(String itemType, List<String> skus) {
        Map<String, String> prices = new LinkedHashMap<String, String>();
        for (String sku : skus) {
            prices.put(sku, LISTED_PRICE);
        }
        return prices;
    }

    /**
     * @return the purchases of this item type the user has made
     */
    public List<StorePurchase> getPurchases(String itemType) {
        List<StorePurchase> found = new ArrayList<StorePurchase>();
        synchronized (purchases) {
            for (StorePurchase purchase : purchases) {
                if (purchase.getItemType().equals(itemType)) {
                    found.add(purchase);
                }
            }
        }
        return found;
    }

    /**
     * Buys a product. Nobody can pay here, so a product not yet owned is never bought.
     *
     * @return RESULT_ITEM_ALREADY_OWNED for an owned product, else RESULT_USER_CANCELED
     */
    public int buy(String itemType, String sku, String developerPayload) {
        synchronized (purchases) {
            for (StorePurchase purchase : purchases) {
                if (purchase.getSku().equals(sku)) {
                    return RESULT_ITEM_ALREADY_OWNED;
                }
            }
        }
        return RESULT_USER_CANCELED;
    }

    /**
     * Records a completed purchase of sku. For test code only.
     */
    static void record(String itemType, String sku) {
        synchronized (purchases) {
            purchases.add(new StorePurchase(itemType, "test." + sku, sku, System.currentTimeMillis(),
                    StorePurchase.PURCHASED));
        }
    }

    /**
     * Forgets every recorded purchase. For test code only.
     */
    static void clear() {
        synchronized (purchases) {
            purchases.clear();
        }
    }
}
