/*
 * Caches the views of one ItemAdapter row; ItemClickListener and its dialog callbacks pass it back
 * into ItemAdapter methods together with the item.
 */
package com.dormevo.wnopos.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ItemViewHolder {
    final ItemAdapter outer;
    ImageView iconView;
    TextView nameText;
    TextView priceText;
    TextView quantityText;
    TextView amountText;
    LinearLayout ordersLayout;
    LinearLayout buttonLayout;
    LinearLayout selectLayout;

    ItemViewHolder(ItemAdapter itemAdapter) {
        this.outer = itemAdapter;
    }

}
