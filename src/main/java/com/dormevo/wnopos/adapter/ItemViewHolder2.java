/*
 * Caches the title, price, quantity, amount, discount, tax, subtotal, remark and extra views and a
 * container of one row of CashCloseOutAdapter.
 */
package com.dormevo.wnopos.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ItemViewHolder2 {
    final CashCloseOutAdapter adapter;
    TextView tvTitle;
    TextView tvPrice;
    TextView tvQty;
    TextView tvAmount;
    TextView tvDiscount;
    TextView tvTax;
    TextView tvSubtotal;
    TextView tvRemark;
    TextView tvExtra;
    LinearLayout layoutContainer;

    ItemViewHolder2(CashCloseOutAdapter adapter) {
        this.adapter = adapter;
    }
}
