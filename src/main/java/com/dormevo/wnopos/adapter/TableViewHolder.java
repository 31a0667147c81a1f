/*
 * Caches the name, status, waiter, people and time views and the print-failure icon of one
 * TableAdapter row.
 */
package com.dormevo.wnopos.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TableViewHolder {
    final TableAdapter adapter;
    TextView tvName;
    TextView tvStatus;
    TextView tvWaiterName;
    TextView tvPeople;
    TextView tvTime;
    ImageView imgPrintFail;

    TableViewHolder(TableAdapter adapter) {
        this.adapter = adapter;
    }
}
