/*
 * Caches the views of one group row in OrderModifierExpandableAdapter so recycled rows are rebound
 * without new lookups; the adapter creates it when inflating and reads it back from the view's
 * tag.
 */
package com.dormevo.wnopos.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ItemGroupViewHolder {
    final OrderModifierExpandableAdapter outer;
    /**
     * item name.
     */
    TextView nameText;
    /**
     * item price.
     */
    TextView priceText;
    /**
     * item quantity.
     */
    TextView quantityText;
    /**
     * increase icon.
     */
    ImageView increaseIcon;
    /**
     * decrease icon.
     */
    ImageView decreaseIcon;
    /**
     * item amount.
     */
    TextView amountText;
    /**
     * item remark.
     */
    TextView remarkText;
    /**
     * Row container whose background marks the panel's selected group.
     */
    LinearLayout itemLayout;

    ItemGroupViewHolder(OrderModifierExpandableAdapter orderModifierExpandableAdapter) {
        this.outer = orderModifierExpandableAdapter;
    }
}
