/*
 * Caches the four views of one customer row so the adapter can reuse them through the row's tag
 * instead of looking them up again on every bind.
 */
package com.dormevo.wnopos;

import android.widget.LinearLayout;
import android.widget.TextView;

final class CustomerViewHolder {

    final CustomerListAdapter clAdapter;
    LinearLayout itemLayout;
    TextView nameView, addressView, telView;

    private CustomerViewHolder(CustomerListAdapter customerListAdapter) {
        clAdapter = customerListAdapter;
    }

    CustomerViewHolder(CustomerListAdapter customerListAdapter, byte b) {
        this(customerListAdapter);
    }

}
