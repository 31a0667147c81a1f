/*
 * Caches the name TextView of a recycled item text row.
 */
package com.dormevo.wnopos.adapter;

import android.widget.TextView;

final class ItemTextHolder {
	TextView nameView;
}
