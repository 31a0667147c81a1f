/*
 * Caches the views of one modifier row, so OrderSplitAdapter can rebind a recycled row and the
 * modifier listeners can update its quantity texts directly.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holder for child view.
 */
final class ChildViewHolder {
    View dividerView;
    TextView nameView;
    TextView qtyView;
    TextView remarkView;
    TextView priceView;
    TextView splitQtyView;
    LinearLayout increaseButton;
    LinearLayout decreaseButton;
    ImageView increaseIcon;
    ImageView decreaseIcon;
}
