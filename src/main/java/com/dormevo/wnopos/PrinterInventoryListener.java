/*
 * Applies purchased feature packages after an inventory query. If the query did not fail, it looks
 * up each of eight feature ids and applies the purchase for any that has a record with purchase
 * state 0. Ids with no record or another state are skipped. A single try block covers all eight,
 * so a PackageException on one package stops the packages after it and is reported to ACRA, and
 * earlier packages stay applied.
 */
package com.dormevo.wnopos;

import com.dormevo.billing.BillingListener;
import com.dormevo.billing.BillingResult;
import com.dormevo.billing.Inventory;
import com.dormevo.billing.PurchaseRecord;
import com.dormevo.purchase.PackageException;
import com.dormevo.purchase.PackageUtils;

import org.acra.ACRA;

/**
 * Listener for inventory query results.
 *
 */
final class PrinterInventoryListener
        implements BillingListener {

    PrinterInventoryListener(PrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onQueryFinished(BillingResult result, Inventory inv) {
        // A failed query applies nothing and reports nothing.
        if (!result.isFailure()) { // if query success
            try {
                // get each package
                PurchaseRecord purReceipt = inv
                        .getPurchase("com.dormevo.wnopos.feature.receipt");
                // apply the package if it was purchased and its purchase state is 0
                if (purReceipt != null && purReceipt.getPurchaseState() == 0) {
                    // Packages are applied in a fixed order: receipt, kitchen, kitchen2 to
                    // kitchen5, bar, then report. For example, if kitchen3 throws, kitchen4,
                    // kitchen5, bar and report are not applied in this call.
                    PackageUtils.applyPurchase(activity, purReceipt);
                }

                PurchaseRecord purKitchen = inv
                        .getPurchase("com.dormevo.wnopos.feature.kitchen");
                if (purKitchen != null && purKitchen.getPurchaseState() == 0) {
                    PackageUtils.applyPurchase(activity, purKitchen);
                }

                PurchaseRecord KitchenName2 = inv
                        .getPurchase("com.dormevo.wnopos.feature.kitchen2");
                if (KitchenName2 != null && KitchenName2.getPurchaseState() == 0) {
                    PackageUtils.applyPurchase(activity, KitchenName2);
                }

                PurchaseRecord KitchenName3 = inv
                        .getPurchase("com.dormevo.wnopos.feature.kitchen3");
                if (KitchenName3 != null && KitchenName3.getPurchaseState() == 0) {
                    PackageUtils.applyPurchase(activity, KitchenName3);
                }

                PurchaseRecord KitchenName4 = inv
                        .getPurchase("com.dormevo.wnopos.feature.kitchen4");
                if (KitchenName4 != null && KitchenName4.getPurchaseState() == 0) {
                    PackageUtils.applyPurchase(activity, KitchenName4);
                }

                PurchaseRecord KitchenName5 = inv
                        .getPurchase("com.dormevo.wnopos.feature.kitchen5");
                if (KitchenName5 != null && KitchenName5.getPurchaseState() == 0) {
                    PackageUtils.applyPurchase(activity, KitchenName5);
                }

                PurchaseRecord purBar = inv
                        .getPurchase("com.dormevo.wnopos.feature.bar");
                if (purBar != null && purBar.getPurchaseState() == 0) {
                    PackageUtils.applyPurchase(activity, purBar);
                }

                PurchaseRecord purBackup = inv
                        .getPurchase("com.dormevo.wnopos.feature.report");
                if (purBackup != null && purBackup.getPurchaseState() == 0) {
                    PackageUtils.applyPurchase(activity, purBackup);
                }

            } catch (PackageException e) {
                // The exception is reported and logged but not rethrown, so the billing caller
                // sees no failure.
                ACRA.getErrorReporter().handleException(e);
                e.printStackTrace();
            }
        }
    }


    final PrinterActivity activity;
}
