/*
 * Caches the name, price and check views of one picker row.
 */
package com.dormevo.wnopos.adapter;

import android.widget.CheckedTextView;
import android.widget.TextView;

final class PickerItemHolder {
	TextView nameView;
	TextView priceView;
	CheckedTextView checkView;
}
