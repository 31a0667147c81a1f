package com.dormevo.wnopos.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the views of one modifier row. priceText and fullPriceText show the same total, but
 * fullPriceText becomes "-" for status 1 items.
 */
final class ModifierViewHolder {
    final OrderModifierExpandableAdapter outer;
    /**
     * quantity of each modifier.
     */
    TextView quantityText;
    /**
     * name of each modifier.
     */
    TextView nameText;
    /**
     * price of each modifier.
     */
    TextView priceText;
    /**
     * price of each modifier.
     */
    TextView fullPriceText;
    /**
     * Its background marks the selected group.
     */
    LinearLayout layout;

    ModifierViewHolder(OrderModifierExpandableAdapter orderModifierExpandableAdapter) {
        this.outer = orderModifierExpandableAdapter;
    }

}
