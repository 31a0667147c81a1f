/*
 * Caches the number and amount views of one split-order row so SplitOrderAdapter can rebind it.
 */
package com.dormevo.wnopos.dialog;

import android.widget.TextView;

final class SplitOrderHolder {
    private final SplitOrderAdapter adapter;

    TextView orderNumView;
    TextView amountView;

    SplitOrderHolder(SplitOrderAdapter adapter) {
        this.adapter = adapter;
    }
}
