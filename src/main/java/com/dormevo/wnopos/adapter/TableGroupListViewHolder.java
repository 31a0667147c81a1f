/*
 * Caches the name TextView of one TableGroupListAdapter row.
 */
package com.dormevo.wnopos.adapter;

import android.widget.TextView;

final class TableGroupListViewHolder {
    final TableGroupListAdapter adapter;
    TextView nameView;

    TableGroupListViewHolder(TableGroupListAdapter adapter) {
        this.adapter = adapter;
    }
}
