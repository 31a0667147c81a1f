/*
 * Holds the two text views of one gratuity-percent row, so GratuityPercentAdapter can reuse them
 * from the row's tag without looking them up again.
 */
package com.dormevo.wnopos;

import android.widget.TextView;

final class DiscountItemHolder {
    final GratuityPercentAdapter adapter;
    TextView amountView;
    TextView nameView;

    private DiscountItemHolder(GratuityPercentAdapter gratuityPercentAdapter) {
        this.adapter = gratuityPercentAdapter;
    }

    DiscountItemHolder(GratuityPercentAdapter gratuityPercentAdapter, byte b) {
        this(gratuityPercentAdapter);
    }
}
