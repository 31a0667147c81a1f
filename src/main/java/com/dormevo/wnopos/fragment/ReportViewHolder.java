/*
 * Holds the checkbox and title views of one recycled report row. ReportCheckboxAdapter stores it
 * in the row's tag and fills in the views after construction.
 */
package com.dormevo.wnopos.fragment;

import android.widget.CheckBox;
import android.widget.TextView;

final class ReportViewHolder {
	CheckBox checkBox;
	TextView titleView;
	final ReportCheckboxAdapter adapter;

	private ReportViewHolder(ReportCheckboxAdapter adapter) {
		this.adapter = adapter;
	}

	ReportViewHolder(ReportCheckboxAdapter adapter, byte unused) {
		this(adapter);
	}
}
