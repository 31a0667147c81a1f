package com.dormevo.billing;

/**
 * Told when billing setup has finished.
 */
public interface BillingSetupListener {

    void onSetupFinished(BillingResult result);
}
