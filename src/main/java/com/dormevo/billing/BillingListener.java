package com.dormevo.billing;

/**
 * Told when an inventory query has finished. On failure inventory is null.
 */
public interface BillingListener {

    void onQueryFinished(BillingResult result, Inventory inventory);
}
