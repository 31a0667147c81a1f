/*
 * Caches the four TextViews of an expense row; ExpenseListAdapter fills them once per inflated
 * view.
 */
package com.dormevo.wnopos;

import android.widget.TextView;

final class ExpenseViewHolder {
    TextView nameView;
    TextView dateView;
    TextView categoryView;
    TextView amountView;
}
