/*
 * Caches the name TextView of one TableGroupSpinnerAdapter row.
 */
package com.dormevo.wnopos.adapter;

import android.widget.TextView;

final class TableGroupSpinnerViewHolder {
    final TableGroupSpinnerAdapter adapter;
    TextView nameView;

    TableGroupSpinnerViewHolder(TableGroupSpinnerAdapter adapter) {
        this.adapter = adapter;
    }
}
