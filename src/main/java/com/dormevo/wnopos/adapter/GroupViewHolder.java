/*
 * Caches the count, name, price, quantity and note views and four layouts of one group row, with a
 * link back to its OrderItemExpandableAdapter.
 */
package com.dormevo.wnopos.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class GroupViewHolder {
    final OrderItemExpandableAdapter adapter;
    TextView tvCount;
    TextView tvName;
    TextView tvPrice;
    TextView tvQty;
    TextView tvNote;

    LinearLayout layoutTop;
    LinearLayout layoutBottom;
    LinearLayout layoutLeft;
    LinearLayout layoutRight;

    GroupViewHolder(OrderItemExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
