/*
 * Caches the single account text view of a user spinner row.
 */
package com.dormevo.wnopos.adapter;

import android.widget.TextView;

final class UserViewHolder {
	TextView nameView;
}
