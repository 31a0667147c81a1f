/*
 * On a successful billing setup for the purchase screen, marks purchasing ready and queries
 * inventory for every id in PurchaseActivity.packageNames, with results going to the activity's
 * billingListener. A failed setup does neither.
 */
package com.dormevo.wnopos;

import com.dormevo.billing.BillingResult;
import com.dormevo.billing.BillingSetupListener;

import java.util.Arrays;

final class PurchaseFeatureListener
  implements BillingSetupListener
{

  public void onSetupFinished(BillingResult result)
  {
    if (result.isSuccess()) {
    	
      PurchaseActivity.markPurchaseReady(activity);
      activity.billingHelper.queryInventory(Arrays.asList(PurchaseActivity.packageNames), activity.billingListener);
    }
  }

  PurchaseFeatureListener(PurchaseActivity activity)
  {
    this.activity = activity;
  }

  final PurchaseActivity activity;
}
