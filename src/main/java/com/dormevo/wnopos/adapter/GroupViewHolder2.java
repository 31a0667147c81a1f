/*
 * Caches a work shift row's layout and its name, punch-in and punch-out views.
 */
package com.dormevo.wnopos.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class GroupViewHolder2 {
	public LinearLayout groupLayout;
	public TextView nameView;
	public TextView punchInView;
	public TextView punchOutView;
}
