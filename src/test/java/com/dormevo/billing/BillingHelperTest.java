/*
 * Checks the billing helper end to end against InAppBillingService: setup, inventory query, the
 * purchase flow and how PackageUtils records unlocked packages. Tests add purchases through
 * StorePurchases, and the @After hook clears them so one test's purchase does not show up in the
 * next. The setup and query callbacks are posted to the main looper, so each test idles that
 * looper before it reads their results.
 */
package com.dormevo.billing;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.android.vending.billing.StorePurchases;
import com.dormevo.purchase.PackageUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingHelperTest {

    private static final String KITCHEN = "com.dormevo.wnopos.feature.kitchen";
    private static final String FULL = "com.dormevo.wnopos.full";

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final BillingHelper billingHelper = new BillingHelper(activity, "[APP_PUBLIC_KEY]");

    @After
    public void forgetPurchases() {
        StorePurchases.clear();
    }

    /** Sets up billing and queries the packages, as the purchase screens do. */
    private Inventory setUpAndQuery() {
        // Results are collected in a list and read only after idling; exactly one inventory means
        // setup and query each answered once and both succeeded.
        final List<Inventory> found = new ArrayList<>();
        billingHelper.startSetup(result -> {
            assertTrue(result.isSuccess());
            billingHelper.queryInventory(Arrays.asList(KITCHEN, FULL), (queried, inventory) -> {
                assertTrue(queried.isSuccess());
                found.add(inventory);
            });
        });
        // the store answers later on the main thread, as its service connection does
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, found.size());
        return found.get(0);
    }

    @Test
    public void answersUnpaidListingPricesWithoutPurchasesAndBuyingNothing() {
        Inventory inventory = setUpAndQuery();
        // With nothing recorded, the inventory still carries the listed price but no purchase.
        assertEquals(InAppBillingService.LISTED_PRICE, inventory.getProductDetails(KITCHEN).getPrice());
        assertNull(inventory.getPurchase(KITCHEN));

        final List<Object> bought = new ArrayList<>();
        // The flow answers with a failure and a null purchase before launchPurchaseFlow returns,
        // since the list is checked right after the call without idling the looper.
        billingHelper.launchPurchaseFlow(activity, KITCHEN, (result, purchase) -> {
            bought.add(result.isFailure());
            bought.add(purchase);
        }, "");
        assertEquals(Arrays.asList(true, null), bought);
        // A failed flow must leave the package locked.
        assertFalse(PackageUtils.isPurchased(activity, KITCHEN));
    }

    @Test
    public void aPurchaseRecordedByTheTestUnlocksItsPackageOnly() throws Exception {
        // Recording before setUpAndQuery makes the query return this purchase in the purchased
        // state.
        StorePurchases.record(KITCHEN);
        PurchaseRecord purchase = setUpAndQuery().getPurchase(KITCHEN);
        assertEquals(PurchaseRecord.STATE_PURCHASED, purchase.getPurchaseState());

        // Applying the purchase unlocks only its own sku: FULL stays locked, getPurchasedPackages
        // lists just KITCHEN, and removePurchase locks it again.
        PackageUtils.applyPurchase(activity, purchase);
        assertTrue(PackageUtils.isPurchased(activity, KITCHEN));
        assertFalse(PackageUtils.isPurchased(activity, FULL));
        assertArrayEquals(new String[] { KITCHEN }, PackageUtils.getPurchasedPackages(activity));

        PackageUtils.removePurchase(activity, KITCHEN);
        assertFalse(PackageUtils.isPurchased(activity, KITCHEN));
    }
}
