/*
 * Caches the views of one modifier group header on the header's tag, so recycled headers skip the
 * lookups.
 */
package com.dormevo.wnopos.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

final class GroupViewHolder2 {
    final ModifierRecipeAdapter adapter;
    TextView nameView;
    LinearLayout addButton;
    LinearLayout clickLayout;

    GroupViewHolder2(ModifierRecipeAdapter adapter) {
        this.adapter = adapter;
    }
}
