/*
 * Applies a feature purchase that has just finished on the printer screen. When the result is not
 * a failure, the purchase record goes to PackageUtils.applyPurchase, and a PackageException is
 * reported to ACRA and logged instead of being rethrown.
 */
package com.dormevo.wnopos;

import com.dormevo.billing.BillingResult;
import com.dormevo.billing.PurchaseListener;
import com.dormevo.billing.PurchaseRecord;
import com.dormevo.purchase.PackageException;
import com.dormevo.purchase.PackageUtils;

import org.acra.ACRA;

/**
 * PrinterPurchaseResultListener.
 * 
 */
final class PrinterPurchaseResultListener
        implements PurchaseListener {

    PrinterPurchaseResultListener(PrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPurchaseFinished(BillingResult result, PurchaseRecord purchase) {
        if (!result.isFailure()) { // if purchase success
            try {
                // No purchase state is checked here, so the record is applied as it was returned.
                PackageUtils.applyPurchase(activity, purchase);
            } catch (PackageException e) {
                ACRA.getErrorReporter().handleException(e);
                e.printStackTrace();
            }
        }
    }

    final PrinterActivity activity;
}
