/*
 * Caches the seven text views and the background layout of one delivered order row.
 */
package com.dormevo.wnopos.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class DeliveredOrderViewHolder {
	TextView orderTimeView;
	TextView orderNumView;
	TextView addressView;
	TextView deliveryManView;
	TextView departureTimeView;
	TextView deliveryTimeView;
	TextView doneTimeView;
	LinearLayout itemLayout;
}
