/*
 * Caches the views of a modifier list row; group headers fill only groupNameView, and child rows
 * fill the other four.
 */
package com.dormevo.wnopos.dialog;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ModifierViewHolder {
    TextView groupNameView;
    TextView nameView;
    TextView qtyView;
    TextView priceView;
    LinearLayout container;
    final ModifierExpandableAdapter adapter;

    ModifierViewHolder(ModifierExpandableAdapter adapter) {
        this.adapter = adapter;
    }

}
