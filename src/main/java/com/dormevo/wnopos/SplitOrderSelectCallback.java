/*
 * Makes the order picked in the split dialog the activity's current order. It shows that order's
 * customer name, or the default label, on the customer button, refreshes the fragments and flags
 * app data as changed.
 */
package com.dormevo.wnopos;

import android.text.TextUtils;

import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.bean.Order;

final class SplitOrderSelectCallback implements ResultListener {
    final SplitOrderTask oct;

    SplitOrderSelectCallback(SplitOrderTask oct) {
        this.oct = oct;
    }

    @Override
	public void onResult(Object obj) {
        Order order = (Order) obj;
        oct.activity.order = order;
        // TextUtils.isEmpty treats null and an empty name alike, so both show the default customer
        // label.
        if (!TextUtils.isEmpty(oct.activity.order.getCustomerName())) {
            oct.activity.customerButton.setText(oct.activity.order
                    .getCustomerName());
        } else {
            oct.activity.customerButton.setText(oct.activity
                    .getString(R.string.customer));
        }
        oct.activity.refreshFragments();
        // the ordered tab loads the picked order's lines
        oct.activity.showOrderedTab();

        ((POSApp) oct.activity.getApplicationContext()).setDataChanged(true);
    }
}
