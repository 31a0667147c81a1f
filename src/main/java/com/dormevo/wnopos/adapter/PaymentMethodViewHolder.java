/*
 * Caches the CheckedTextView of one PaymentMethodAdapter row.
 */
package com.dormevo.wnopos.adapter;

import android.widget.CheckedTextView;

final class PaymentMethodViewHolder {
    final PaymentMethodAdapter adapter;
    CheckedTextView checkedView;

    PaymentMethodViewHolder(PaymentMethodAdapter adapter) {
        this.adapter = adapter;
    }
}
