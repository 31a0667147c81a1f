/*
 * Caches the views of one modifier row so SplitItemAdapter can skip repeated findViewById lookups.
 */
package com.dormevo.wnopos.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class ChildViewHolder3 {
	TextView name;
	TextView price;
	TextView quantity;
	TextView amount;
	ImageView selected;
	 ChildViewHolder3() {
		}
}
