/*
 * Presents Report groups in an expandable list, each group opening into its ReportItem rows. The
 * currency sign, decimal places and currency position are read once from the application's Company
 * at construction and used to format every amount. Group rows show the report name, a divider
 * above every group but the first, and an empty marker when the report has no items. Child rows
 * use the parent report's numeric id to decide which of count, percentage and amount appear and
 * which columns are hidden.
 */
package com.dormevo.wnopos.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Report;
import com.dormevo.wnopos.bean.ReportItem;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.List;

public final class ReportExpandableAdapter extends BaseExpandableListAdapter {

	private List<Report> reports;
	private LayoutInflater inflater;
	private Context context;
	private String currencySign;
	private int decimalPlace;
	private int currencyPosition;

	public ReportExpandableAdapter(Context context, List<Report> reports) {
		this.context = context;
		this.reports = reports;
		// The application context is cast to POSApp; the settings are copied here, so a later
		// company change is seen only by a new adapter.
		Company com = ((POSApp) context.getApplicationContext()).getCompany();
		this.currencySign = com.getCurrencySign();
		this.decimalPlace = com.getDecimalPlace();
		this.currencyPosition = com.getCurrencyPosition();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View vi = convertView;
		ReportGroupHolder holder;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.report_title, null);
			holder = new ReportGroupHolder();
			holder.titleView = (TextView) vi.findViewById(R.id.title);
			holder.emptyView = (TextView) vi.findViewById(R.id.textEmpty);
			holder.dottedView = vi.findViewById(R.id.viewDotted);
			vi.setTag(holder);
		} else {
			holder = (ReportGroupHolder) vi.getTag();
		}

		// Recycled group views keep their old visibility, so both branches set it; only the first
		// group goes without the divider.
		if (groupPosition == 0) {
			holder.dottedView.setVisibility(View.GONE);
		} else {
			holder.dottedView.setVisibility(View.VISIBLE);
		}

		Report r = reports.get(groupPosition);
		// A report with an empty name hides its title row entirely.
		if (TextUtils.isEmpty(r.getName())) {
			holder.titleView.setVisibility(View.GONE);
		} else {
			holder.titleView.setVisibility(View.VISIBLE);
		}
		holder.titleView.setText(r.getName());
		// The empty marker shows only when the report has no items.
		if (r.getReportItems().isEmpty()) {
			holder.emptyView.setVisibility(View.VISIBLE);
		} else {
			holder.emptyView.setVisibility(View.GONE);
		}
		return vi;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		View vi = convertView;
		ReportChildHolder holder;
		if (convertView == null) {
			// Inflated with the parent but not attached, so the row gets the list's layout
			// parameters.
			vi = inflater.inflate(R.layout.report_data, parent, false);
			holder = new ReportChildHolder();
			holder.layout = (LinearLayout) vi.findViewById(R.id.reportLayout);
			holder.nameView = (TextView) vi.findViewById(R.id.report_name);
			holder.numView = (TextView) vi.findViewById(R.id.report_num);
			holder.priceView = (TextView) vi.findViewById(R.id.report_price);
			vi.setTag(holder);
		} else {
			holder = (ReportChildHolder) vi.getTag();
		}

		ReportItem ri = (ReportItem) getChild(groupPosition, childPosition);
		// A null child leaves the row invisible but still taking its space, as the final else
		// branch shows.
		if (ri != null) {
			int reportId = ((Report) getGroup(groupPosition)).getId();
			// Setting all values in listview
			holder.nameView.setText(ri.getName());
			// Report 16 shows a plain count for the item with id 1 and a formatted amount for
			// every other item; its count column is hidden further down.
			if (reportId == 16) {
				if (ri.getId() == 1L) {
					holder.priceView.setText(NumberUtil.format(ri.getCount()));
				} else {
					holder.priceView.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlace,
							ri.getAmount(), currencySign));
				}
			} else if (reportId == 19) {
				// Report 19 puts the percentage in the count column, so a percentage of 25 shows
				// as "25%", and the amount in the price column.
				holder.numView.setText(ri.getPercentage() + "%");
				holder.priceView.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlace,
						ri.getAmount(), currencySign));
			} else if (reportId == 1) {
				// Report 1 shows the percentage in the count column and the plain count in the
				// price column.
				holder.numView.setText(ri.getPercentage() + "%");
				holder.priceView.setText(NumberUtil.format(ri.getCount()));
			} else {
				// All other reports show the count and the formatted amount.
				holder.numView.setText(NumberUtil.format(ri.getCount()));
				holder.priceView.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlace,
						ri.getAmount(), currencySign));
			}

			// these reports show no count column
			if (reportId == 10 || reportId == 2
					|| reportId == 16 || reportId == 14
					|| reportId == 13 || reportId == 12) {
				holder.numView.setVisibility(View.GONE);
			} else {
				// For the remaining reports a negative count hides the column: a count of -1 shows
				// nothing, while 0 is still shown.
				if (ri.getCount() >= 0) {
					holder.numView.setVisibility(View.VISIBLE);
				} else {
					holder.numView.setVisibility(View.GONE);
				}
			}

			// The price column is hidden for every item of report 22 and for the item with id -1
			// in report 13.
			if ((reportId == 13 && ri.getId() == -1) || reportId == 22) {
				holder.priceView.setVisibility(View.GONE);
			} else {
				holder.priceView.setVisibility(View.VISIBLE);
			}

			// An item with an empty name collapses its whole row layout.
			if (TextUtils.isEmpty(ri.getName())) {
				holder.layout.setVisibility(View.GONE);
			} else {
				holder.layout.setVisibility(View.VISIBLE);
			}
		} else {
			holder.layout.setVisibility(View.INVISIBLE);
		}
		return vi;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Report g = reports.get(groupPosition);
		// Reads straight from the group's item list, so both positions must lie within range.
		return g.getReportItems().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return reports.get(groupPosition).getReportItems().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return reports.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return reports.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are not stable across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
