/*
 * Caches the seven text views and background layout of one order-in-delivery row.
 */
package com.dormevo.wnopos.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class DeliveringOrderViewHolder {
	TextView orderTimeView;
	TextView orderNumView;
	TextView addressView;
	TextView deliveryManView;
	TextView departureTimeView;
	TextView waitTimeView;
	TextView deliveryTimeView;
	LinearLayout itemLayout;

}
