/*
 * Caches one break row's layout and its start and end text views.
 */
package com.dormevo.wnopos.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ChildViewHolder2 {
	public LinearLayout childLayout;
	public TextView startBreakView;
	public TextView endBreakView;
}
