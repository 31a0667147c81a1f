/*
 * When an inventory query does not fail, saves the purchases, shows prices and marks installed
 * packages on the purchase screen, in that order. A failed query leaves the screen unchanged.
 */
package com.dormevo.wnopos;

import com.dormevo.billing.BillingListener;
import com.dormevo.billing.BillingResult;
import com.dormevo.billing.Inventory;

final class PurchaseInventoryListener
  implements BillingListener
{

  public void onQueryFinished(BillingResult result, Inventory inv)
  {
    if (!result.isFailure())
    {
      PurchaseActivity.savePurchases(activity, inv);
      PurchaseActivity.showPrices(activity, inv);
      activity.markInstalledPackages();
    }
  }

  PurchaseInventoryListener(PurchaseActivity activity)
  {
    this.activity = activity;
  }

  final PurchaseActivity activity;
}
