package com.dormevo.wnopos.adapter;

import android.widget.TextView;

/**
 * ExpenseItemHolder.java purpose is used to cache the UI component of a item
 * inside the ExpenseItemAdapter.
 */
final class ExpenseItemHolder {
	/** name text view. */
	TextView nameView;
}
