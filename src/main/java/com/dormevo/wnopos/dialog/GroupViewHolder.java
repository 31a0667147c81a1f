/*
 * Caches the views of one item row for OrderSplitAdapter and for the item increase and decrease
 * listeners.
 */
package com.dormevo.wnopos.dialog;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holder for group view.
 */
final class GroupViewHolder {
    TextView nameView;
    TextView qtyView;
    TextView remarkView;
    TextView priceView;
    TextView splitQtyView;
    LinearLayout increaseButton;
    LinearLayout decreaseButton;
}
