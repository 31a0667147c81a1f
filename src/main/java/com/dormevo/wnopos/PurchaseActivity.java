/*
 * Lists upgrade packages as rows built from three parallel static arrays, writes each package's
 * price into its row when inventory details arrive, and starts a purchase when a row is clicked.
 * Packages that PackageUtils reports as owned show a status icon in place of the price and lose
 * their click handler. The static helpers take the activity as a parameter and update its price
 * views, its ready flag and the stored purchase state. Clicks reach billing only after
 * markPurchaseReady has set the flag; before that they open a failure dialog.
 */
package com.dormevo.wnopos;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.billing.BillingHelper;
import com.dormevo.billing.BillingListener;
import com.dormevo.billing.Inventory;
import com.dormevo.billing.ProductDetails;
import com.dormevo.billing.PurchaseRecord;
import com.dormevo.billing.PurchaseListener;
import com.dormevo.purchase.PackageUtils;
import com.dormevo.purchase.PackageException;
import com.dormevo.product.c.MessageDialog;

import org.acra.ACRA;

public class PurchaseActivity extends POSActivity implements View.OnClickListener {

    /**
     * Index i here matches titleIds[i] and summaryIds[i]. All three arrays must keep the same
     * order and length, since onCreate reads them by one index. A subclass may replace them before
     * calling onCreate.
     */
    public static String[] packageNames = { "com.dormevo.wnopos.report.sales",
            "com.dormevo.wnopos.feature.delivery", "com.dormevo.wnopos.feature.price",
            "com.dormevo.wnopos.feature.payinout", "com.dormevo.wnopos.report.timeclock",
            "com.dormevo.wnopos.report.expense", "com.dormevo.wnopos.feature.reservation",
            "com.dormevo.wnopos.statistic.prepaid",
            "com.dormevo.wnopos.statistic.reward",
            "com.dormevo.wnopos.statistic.gift",
            "com.dormevo.wnopos.inventory.analyze",
            "com.dormevo.wnopos.feature.receipt", "com.dormevo.wnopos.feature.kitchen",
            "com.dormevo.wnopos.feature.kitchen2", "com.dormevo.wnopos.feature.kitchen3",
            "com.dormevo.wnopos.feature.kitchen4", "com.dormevo.wnopos.feature.kitchen5",
            "com.dormevo.wnopos.feature.bar", "com.dormevo.wnopos.feature.kds1",
            "com.dormevo.wnopos.feature.kds2", "com.dormevo.wnopos.feature.kds3",
            "com.dormevo.wnopos.feature.kds4", "com.dormevo.wnopos.feature.kds5",
            "com.dormevo.wnopos.feature.kds6" };

    /**
     * onCreate builds exactly one row per entry of this array.
     */
    public static int[] titleIds = { R.string.purchaseReportSalesTitle,
            R.string.purchaseDeliveryTitle, R.string.purchaseAdvanceTitle, R.string.purchaseCashTitle,
            R.string.purchaseTimeClockTitle, R.string.purchaseExpenseTitle,
            R.string.purchaseReservationTitle, R.string.purchaseStatisticPrepaidTitle,
            R.string.purchaseStatisticRewardTitle, R.string.purchaseStatisticGiftTitle,
            R.string.purchaseInventoryAnalyzeTitle, R.string.purchaseReceiptTitle,
            R.string.purchaseKitchen1Title, R.string.purchaseKitchen2Title,
            R.string.purchaseKitchen3Title, R.string.purchaseKitchen4Title,
            R.string.purchaseKitchen5Title, R.string.purchaseKitchen6Title,
            R.string.purchaseKds1Title, R.string.purchaseKds2Title, R.string.purchaseKds3Title,
            R.string.purchaseKds4Title, R.string.purchaseKds5Title, R.string.purchaseKds6Title };

    public static int[] summaryIds = { R.string.purchaseReportSalesSummary,
            R.string.purchaseDeliverySummary, R.string.purchaseAdvanceSummary,
            R.string.purchaseCashSummary, R.string.purchaseTimeClockSummary,
            R.string.purchaseExpenseSummary, R.string.purchaseReservationSummary,
            R.string.purchaseStatisticPrepaidSummary, R.string.purchaseStatisticRewardSummary,
            R.string.purchaseStatisticGiftSummary, R.string.purchaseInventoryAnalyzeSummary,
            R.string.purchaseReceiptSummary, R.string.purchaseKitchen1Summary,
            R.string.purchaseKitchen2Summary, R.string.purchaseKitchen3Summary,
            R.string.purchaseKitchen4Summary, R.string.purchaseKitchen5Summary,
            R.string.purchaseKitchen6Summary, R.string.purchaseKds1Summary,
            R.string.purchaseKds2Summary, R.string.purchaseKds3Summary,
            R.string.purchaseKds4Summary, R.string.purchaseKds5Summary,
            R.string.purchaseKds6Summary };

    BillingHelper billingHelper;
    boolean purchaseReady;
    /**
     * Sized from titleIds when the instance is constructed. Despite the name, each entry holds the
     * row's price TextView.
     */
    TextView[] titleViews = new TextView[PurchaseActivity.titleIds.length];
    private ImageView[] statusViews = new ImageView[PurchaseActivity.titleIds.length];
    /**
     * onClick finds the package by matching the clicked view against these entries by identity.
     */
    private LinearLayout[] clickViews = new LinearLayout[PurchaseActivity.titleIds.length];
    BillingListener billingListener = new PurchaseInventoryListener(this);

    private PurchaseListener purchaseListener = new PurchaseResultListener(this);

    /**
     * show the price of every package found in the inventory.
     */
    static void showPrices(PurchaseActivity activity, Inventory inventory) {
        // Packages without product details keep their layout text. The loop walks packageNames but
        // indexes titleViews, so packageNames must not be longer than the rows built in onCreate.
        for (int i = 0; i < packageNames.length; i++) {
            ProductDetails details = inventory.getProductDetails(packageNames[i]);
            if (details != null) {
                activity.titleViews[i].setText(details.getPrice());
            }
        }
    }

    /**
     * Always returns true; until this runs, onClick shows the failure dialog.
     */
    static boolean markPurchaseReady(PurchaseActivity activity) {
        activity.purchaseReady = true;
        return true;
    }

    /**
     * store the purchase state of every package from the inventory.
     */
    static void savePurchases(PurchaseActivity activity, Inventory inventory) {
        int i = 0;
        SharedPreferences preferences = activity.getPreferences(MODE_PRIVATE);
        preferences.getBoolean("db_initialized", false);
        // The "db_initialized" flag is written only after every package is saved or removed. A
        // PackageException stops the loop partway and leaves the flag unwritten.
        try {
            // Each package is either applied from its purchase record or removed, so the stored
            // state follows the inventory; a missing record, or one whose state is 1, leads to
            // removal.
            for (; i < packageNames.length; i++) {
                String packageName = packageNames[i];
                PurchaseRecord purchase = inventory.getPurchase(packageName);
                // purchase state 0 is a completed purchase
                if (purchase != null && purchase.getPurchaseState() == 0) {
                    PackageUtils.applyPurchase(activity, purchase);
                } else {
                    PackageUtils.removePurchase(activity, packageName);
                }
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("db_initialized", true);
            // commit writes synchronously before the method returns.
            editor.commit();
        } catch (PackageException e) {
            ACRA.getErrorReporter().handleException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.titleUpgrade);
        setContentView(R.layout.purchase);

        // init in-app billing.
        billingHelper = new BillingHelper(this, "[APP_PUBLIC_KEY]");
        try {
            // A setup call that throws is reported to ACRA instead of ending onCreate, so the rows
            // below are still built.
            billingHelper.startSetup(new PurchaseFeatureListener(this));
        } catch (Exception e) {
            ACRA.getErrorReporter().handleException(e);
            e.printStackTrace();
        }

        // init all the click and status views
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        View row;
        LinearLayout llClick;
        TextView tvTitle;
        TextView tvSummary;
        TextView tvPrice;
        ImageView ivStatus;
        View divider;
        // The divider is hidden on the last row only.
        for (int i = 0; i < titleIds.length; i++) {
            row = getLayoutInflater().inflate(R.layout.purchase_item, null);

            llClick = (LinearLayout) row.findViewById(R.id.llClick);
            tvTitle = (TextView) row.findViewById(R.id.tvTitle);
            tvSummary = (TextView) row.findViewById(R.id.tvSummary);
            tvPrice = (TextView) row.findViewById(R.id.tvPrice);
            ivStatus = (ImageView) row.findViewById(R.id.ivStatus);
            divider = row.findViewById(R.id.divider);
            if (i == titleIds.length - 1) {
                divider.setVisibility(View.GONE);
            }
            tvTitle.setText(titleIds[i]);
            tvSummary.setText(summaryIds[i]);

            // The price view is stored here, not tvTitle; showPrices writes prices into it and
            // markPackagePurchased hides it.
            titleViews[i] = tvPrice;
            statusViews[i] = ivStatus;
            clickViews[i] = llClick;

            container.addView(row);

            // Every row starts clickable; markInstalledPackages runs after all rows exist and
            // disables the owned ones.
            llClick.setOnClickListener(this);
        }

        markInstalledPackages();
    }

    /**
     * mark all the packages known to PackageUtils as purchased.
     */
    final void markInstalledPackages() {
        String[] pks = PackageUtils.getPurchasedPackages(this);
        for (String pk : pks) {
            markPackagePurchased(pk);
        }
    }

    /**
     * mark the package as purchased.
     * 
     * @param packageName
     *            package name
     */
    final void markPackagePurchased(String packageName) {
        // Only the first matching index is updated; a name not in packageNames changes nothing.
        for (int i = 0; i < packageNames.length; i++) {
            if (packageNames[i].equals(packageName)) {
                titleViews[i].setVisibility(View.INVISIBLE);
                statusViews[i].setVisibility(View.VISIBLE);
                clickViews[i].setOnClickListener(null);
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (purchaseReady) {
            String pkgName = null;
            // Entries that were never filled hold null, so they never match a clicked view and
            // pkgName stays null.
            for (int i = 0; i < clickViews.length; i++) {
                if (clickViews[i] == view) {
                    pkgName = packageNames[i];
                    break;
                }
            }
            if (pkgName != null) {

                try {
                    // The package name is used as the product id; exceptions are reported and not
                    // rethrown.
                    billingHelper.launchPurchaseFlow(this, pkgName, purchaseListener, "");
                } catch (Exception e) {
                    ACRA.getErrorReporter().handleException(e);
                    e.printStackTrace();
                }
            }
        } else {
            MessageDialog dialog = new MessageDialog(this);
            dialog.setTitle(R.string.msgIAStartFail);
            dialog.show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        new StringBuilder("onActivityResult(").append(requestCode).append(",").append(resultCode).append(",").append(data);

        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onDestroy() {
        // Billing is disposed before super.onDestroy and nulled, so a second call skips it.
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
        super.onDestroy();
    }

}
