/*
 * Caches the layout, name, price and count views of one report row.
 */
package com.dormevo.wnopos.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ReportChildHolder {
	LinearLayout layout;
	TextView nameView;
	TextView priceView;
	TextView numView;
}
