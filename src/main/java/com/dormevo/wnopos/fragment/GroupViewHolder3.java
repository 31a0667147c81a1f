/*
 * Caches the views of one order-item row so SplitItemAdapter avoids repeated findViewById lookups.
 */
package com.dormevo.wnopos.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class GroupViewHolder3 {
	TextView name;
	TextView price;
	TextView quantity;
	TextView amount;
	ImageView selected;
	 GroupViewHolder3() {
		}

}
