/*
 * Shows the customer display address saved by the dialog on the fragment's preference row.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.util.AppPreferences;

final class CustomerDisplayCallback implements ResultListener {
    final CustomerDisplayFragment fragment;

    CustomerDisplayCallback(CustomerDisplayFragment paramCustomerDisplayFragment) {
        fragment = paramCustomerDisplayFragment;
    }

    @Override
    public final void onResult(Object paramObject) {
        // The result object must be the AppPreferences the dialog was given. Its current customer
        // display IP becomes the preference summary.
        fragment.customerDisplayPref.setSummary(((AppPreferences) paramObject).getCustomerDisplayIp());
    }
}
