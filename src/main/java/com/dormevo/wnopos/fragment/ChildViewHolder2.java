/*
 * Caches the views of one recipe row in the modifier list on the row's tag, so recycled rows skip
 * the lookups.
 */
package com.dormevo.wnopos.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ChildViewHolder2 {
    final ModifierRecipeAdapter adapter;
    TextView nameView;
    TextView unitView;
    TextView qtyView;
    LinearLayout clickLayout;

    ChildViewHolder2(ModifierRecipeAdapter adapter) {
        this.adapter = adapter;
    }
}
