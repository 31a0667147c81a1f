/*
 * Caches the name and amount TextViews of a discount row; DiscountListAdapter fills them once per
 * inflated view.
 */
package com.dormevo.wnopos;

import android.widget.TextView;

final class DiscountViewHolder {
    TextView nameView;
    TextView amountView;
}
