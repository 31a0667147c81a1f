/*
 * Caches the title, empty marker and divider views of a report group row.
 */
package com.dormevo.wnopos.adapter;

import android.view.View;
import android.widget.TextView;

final class ReportGroupHolder {
	TextView titleView;
	TextView emptyView;
	View dottedView;
}
