package com.dormevo.wnopos.adapter;

import android.widget.TextView;

/**
 * ExpenseCategoryHolder.java purpose is used to cache the UI component of a category
 * inside the ExpenseCategoryAdapter.
 */
final class ExpenseCategoryHolder {
	/** name text view. */
	TextView nameView;
}
