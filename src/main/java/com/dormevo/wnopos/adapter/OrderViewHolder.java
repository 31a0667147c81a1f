/*
 * Caches the order number, table name, table label, time, total and waiter views of one
 * OrderAdapter row.
 */
package com.dormevo.wnopos.adapter;

import android.widget.TextView;

final class OrderViewHolder {
    final OrderAdapter adapter;
    TextView tvOrderNum;
    TextView tvTableName;
    TextView tvTableLabel;
    TextView tvOrderTime;
    TextView tvTotal;
    TextView tvWaiterName;

    OrderViewHolder(OrderAdapter adapter) {
        this.adapter = adapter;
    }
}
