/*
 * Caches the name, amount and date text views of one cash row.
 */
package com.dormevo.wnopos.fragment;

import android.widget.TextView;

final class CashInOutViewHolder {
	TextView nameText;
	TextView amountText;
	TextView dateText;
}
