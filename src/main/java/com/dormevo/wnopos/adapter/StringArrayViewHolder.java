/*
 * Caches the name TextView of one StringArrayAdapter row.
 */
package com.dormevo.wnopos.adapter;

import android.widget.TextView;

final class StringArrayViewHolder {
    final StringArrayAdapter adapter;
    TextView nameView;

    StringArrayViewHolder(StringArrayAdapter adapter) {
        this.adapter = adapter;
    }
}
