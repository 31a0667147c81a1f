package com.dormevo.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * What an inventory query found: the products the store lists and the user's purchases.
 */
public class Inventory {

    private final Map<String, ProductDetails> productDetails = new HashMap<String, ProductDetails>();
    private final Map<String, PurchaseRecord> purchases = new HashMap<String, PurchaseRecord>();

    /**
     * @return the product sku as listed, or null when the store does not list it
     */
    public ProductDetails getProductDetails(String sku) {
        return productDetails.get(sku);
    }

    /**
     * @return the purchase of sku, or null when it was not bought
     */
    public PurchaseRecord getPurchase(String sku) {
        return purchases.get(sku);
    }

    void addProductDetails(ProductDetails details) {
        productDetails.put(details.getSku(), details);
    }

    void addPurchase(PurchaseRecord purchase) {
        purchases.put(purchase.getSku(), purchase);
    }
}
