/*
 * After a purchase that did not fail, applies the package and then marks its SKU as purchased on
 * the activity. If applying throws a PackageException, the mark is skipped and the error is
 * reported to ACRA and logged.
 */
package com.dormevo.wnopos;

import com.dormevo.billing.BillingResult;
import com.dormevo.billing.PurchaseListener;
import com.dormevo.billing.PurchaseRecord;
import com.dormevo.purchase.PackageException;
import com.dormevo.purchase.PackageUtils;

import org.acra.ACRA;

final class PurchaseResultListener
  implements PurchaseListener
{

  public void onPurchaseFinished(BillingResult result, PurchaseRecord purchase)
  {
    if (!result.isFailure()) {
      
      try
      {
        PackageUtils.applyPurchase(activity, purchase);
        // Runs only after applyPurchase returns, so a SKU is marked only when its package was
        // applied.
        activity.markPackagePurchased(purchase.getSku());
      }
      catch (PackageException e)
      {
        ACRA.getErrorReporter().handleException(e);   
        e.printStackTrace();
      }
    }
  }

  PurchaseResultListener(PurchaseActivity activity)
  {
    this.activity = activity;
  }

  final PurchaseActivity activity;
}
