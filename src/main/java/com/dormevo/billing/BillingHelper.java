package com.dormevo.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.android.vending.billing.StorePurchase;

import java.util.List;
import java.util.Map;

/**
 * In-app billing for the feature packages: sets up the store connection, queries which packages
 * are listed and bought, and buys one. Each call tells its listener when it has finished.
 */
public class BillingHelper {

    static final int RESPONSE_OK = InAppBillingService.RESULT_OK;
    /** a call made before setup succeeded, or after dispose */
    static final int RESPONSE_NOT_SET_UP = -1;
    /** the store said the purchase was made but does not list it */
    static final int RESPONSE_MISSING_PURCHASE = -2;

    /** the item type of the feature packages: one-time in-app products */
    static final String ITEM_TYPE_INAPP = "inapp";

    private final Context context;
    private InAppBillingService service;

    /**
     * @param base64PublicKey the app's public key in the store, which signs the purchases of a
     *            real store; the store stand-in signs none
     */
    public BillingHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
    }

    /**
     * Connects to the store and checks that it sells in-app products. Like the store's service
     * connection, the answer comes later on the main thread.
     */
    public void startSetup(final BillingSetupListener listener) {
        if (service != null) {
            throw new IllegalStateException("Billing is already set up.");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                InAppBillingService store = new InAppBillingService(context);
                int response = store.isBillingSupported(ITEM_TYPE_INAPP);
                if (response == RESPONSE_OK) {
                    service = store;
                    listener.onSetupFinished(new BillingResult(response, "Setup successful."));
                } else {
                    listener.onSetupFinished(new BillingResult(response, "In-app billing is not supported."));
                }
            }
        });
    }

    /**
     * Finds the listed price of each of skus and every in-app purchase the user has made.
     */
    public void queryInventory(List<String> skus, BillingListener listener) {
        if (service == null) {
            listener.onQueryFinished(new BillingResult(RESPONSE_NOT_SET_UP, "Billing is not set up."), null);
            return;
        }
        Inventory inventory = new Inventory();
        for (StorePurchase purchase : service.getPurchases(ITEM_TYPE_INAPP)) {
            inventory.addPurchase(toRecord(purchase));
        }
        Map<String, String> prices = service.getSkuPrices(ITEM_TYPE_INAPP, skus);
        for (Map.Entry<String, String> price : prices.entrySet()) {
            inventory.addProductDetails(new ProductDetails(price.getKey(), price.getValue()));
        }
        listener.onQueryFinished(new BillingResult(RESPONSE_OK, "Inventory refresh successful."), inventory);
    }

    /**
     * Buys sku. The listener gets the purchase when the store completes it.
     *
     * @param payload extra data kept with the purchase
     */
    public void launchPurchaseFlow(Activity activity, String sku, PurchaseListener listener, String payload) {
        if (service == null) {
            listener.onPurchaseFinished(new BillingResult(RESPONSE_NOT_SET_UP, "Billing is not set up."), null);
            return;
        }
        int response = service.buy(ITEM_TYPE_INAPP, sku, payload);
        if (response != RESPONSE_OK) {
            listener.onPurchaseFinished(new BillingResult(response, "Unable to buy " + sku + "."), null);
            return;
        }
        for (StorePurchase purchase : service.getPurchases(ITEM_TYPE_INAPP)) {
            if (purchase.getSku().equals(sku)) {
                listener.onPurchaseFinished(new BillingResult(RESPONSE_OK, "Purchase successful."),
                        toRecord(purchase));
                return;
            }
        }
        listener.onPurchaseFinished(new BillingResult(RESPONSE_MISSING_PURCHASE, "No purchase of " + sku + " listed."),
                null);
    }

    /**
     * The store answers a purchase flow at once, without an activity of its own, so no activity
     * result is billing's.
     *
     * @return whether the result was billing's
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Lets go of the store. Later calls answer "not set up".
     */
    public void dispose() {
        service = null;
    }

    private static PurchaseRecord toRecord(StorePurchase purchase) {
        return new PurchaseRecord(purchase.getItemType(), purchase.getOrderId(), purchase.getSku(),
                purchase.getPurchaseTime(), purchase.getPurchaseState());
    }
}
