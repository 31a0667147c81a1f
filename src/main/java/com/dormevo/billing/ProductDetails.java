package com.dormevo.billing;

/**
 * A product as the store lists it.
 */
public class ProductDetails {

    private final String sku;
    private final String price;

    ProductDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    /**
     * @return the price as the store formats it, with its currency
     */
    public String getPrice() {
        return price;
    }
}
