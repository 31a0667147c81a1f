/*
 * Keeps the views of one held-order row, including its clickable layout and clear icon, stored as
 * the row's tag so OrderHoldAdapter can rebind a recycled row without new lookups.
 */
package com.dormevo.wnopos.dialog;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class OrderHoldViewHolder {


    /**
     * Instance of the enclosing class.
     */
    final OrderHoldAdapter adapter;

    OrderHoldViewHolder(OrderHoldAdapter adapter) {
        this.adapter = adapter;
    }

    TextView orderNumView;
    TextView orderTimeView;
    TextView customerView;
    TextView amountView;
    ImageView clearButton;
    LinearLayout layout;
}
