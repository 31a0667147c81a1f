/*
 * Caches a currency row's sign, code, description and marker views.
 */
package com.dormevo.wnopos.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CurrencyViewHolder {
	TextView signView;
	TextView codeView;
	TextView descView;
	ImageView defaultView;

}
