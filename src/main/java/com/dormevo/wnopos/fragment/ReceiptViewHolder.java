/*
 * Caches the four TextViews of one receipt row so ReceiptListAdapter.getView can refill a recycled
 * row from its tag without repeated findViewById calls.
 */
package com.dormevo.wnopos.fragment;

import android.widget.TextView;

final class ReceiptViewHolder {
    final ReceiptListAdapter adapter;

    /**
     * orderNum.
     */
    TextView orderNumView;

    /**
     * tableName.
     */
    TextView tableView;

    /**
     * date.
     */
    TextView dateView;
    /**
     * amount.
     */
    TextView amountView;

    ReceiptViewHolder(ReceiptListAdapter receiptListAdapter) {
        adapter = receiptListAdapter;
    }
}
