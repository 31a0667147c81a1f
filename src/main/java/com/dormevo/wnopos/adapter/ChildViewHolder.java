/*
 * Caches the name, quantity, price and amount views and four layouts of one child row, with a link
 * back to its OrderItemExpandableAdapter.
 */
package com.dormevo.wnopos.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ChildViewHolder {
    final OrderItemExpandableAdapter adapter;

    TextView tvName;
    TextView tvQty;
    TextView tvPrice;
    TextView tvAmount;

    LinearLayout layoutTop;
    LinearLayout layoutBottom;
    LinearLayout layoutLeft;
    LinearLayout layoutRight;

    ChildViewHolder(OrderItemExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
