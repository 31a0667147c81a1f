/*
 * Handles the end of billing setup for the printer screen. On success it marks billing ready on
 * the activity and queries inventory for eight feature package ids, and the results go to the
 * activity's billingListener. On failure nothing happens, so no purchases are applied from this
 * path.
 */
package com.dormevo.wnopos;

import com.dormevo.billing.BillingResult;
import com.dormevo.billing.BillingSetupListener;

import java.util.ArrayList;
import java.util.List;

/**
 * PrinterFeatureCheckListener.
 *
 */
final class PrinterFeatureCheckListener
        implements BillingSetupListener {

    PrinterFeatureCheckListener(PrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSetupFinished(BillingResult result) {
        if (result.isSuccess()) {
            // Billing is marked ready before the inventory query starts. If setup fails, neither
            // happens.
            PrinterActivity.markBillingReady(activity);

            // get packages
            List<String> packageList = new ArrayList<String>();
            // Each id added here is part of the inventory query. A feature left out of this list
            // is not queried, so its purchase is never looked up from this listener.
            packageList.add("com.dormevo.wnopos.feature.receipt");
            packageList.add("com.dormevo.wnopos.feature.kitchen");
            packageList.add("com.dormevo.wnopos.feature.kitchen2");
            packageList.add("com.dormevo.wnopos.feature.kitchen3");
            packageList.add("com.dormevo.wnopos.feature.kitchen4");
            packageList.add("com.dormevo.wnopos.feature.kitchen5");
            packageList.add("com.dormevo.wnopos.feature.bar");
            packageList.add("com.dormevo.wnopos.feature.report");

            // query purchased packages
            activity.billingHelper.queryInventory(packageList, activity.billingListener);
        }
    }

    final PrinterActivity activity;
}
