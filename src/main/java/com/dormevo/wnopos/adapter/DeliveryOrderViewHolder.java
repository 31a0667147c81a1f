/*
 * Caches the five text views and background layout of one awaiting-delivery row.
 */
package com.dormevo.wnopos.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class DeliveryOrderViewHolder {
	TextView orderTimeView;
	TextView orderNumView;
	TextView addressView;
	TextView waitTimeView;
	TextView deliveryTimeView;
	LinearLayout itemLayout;
}
