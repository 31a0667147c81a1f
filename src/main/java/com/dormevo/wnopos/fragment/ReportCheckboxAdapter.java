/*
 * Backs the report-name list on the criteria screen, with one row for each entry of the fragment's
 * reportTitles. Each row's checkbox is bound to the same index in the fragment's selected array.
 * Rows are recycled through a ReportViewHolder kept in each view's tag.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.BasePosAdapter;

final class ReportCheckboxAdapter extends BasePosAdapter {

	final ReportCriteriaFragment fragment;

	public ReportCheckboxAdapter(ReportCriteriaFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// The count comes from the titles, while selected is sized from reportNames. getView
		// indexes both arrays by the same position, so they need the same length.
		return fragment.reportTitles.length;
	}

	@Override
	public Object getItem(int position) {
		return fragment.reportTitles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ReportViewHolder h;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.report_text_checkbox, null);
			h = new ReportViewHolder(this, (byte)0);
			h.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			h.titleView = (TextView) convertView.findViewById(R.id.reportTitle);
			convertView.setTag(h);
		} else {
			h = (ReportViewHolder) convertView.getTag();
		}
		// The box shows selected[], which starts from the saved preference and keeps each toggle
		// when the row is drawn again.
		if (fragment.selected[position]) {
			h.checkBox.setChecked(true);
		} else {
			h.checkBox.setChecked(false);
		}
		// A new listener is set on every bind and replaces the one from the row's previous
		// position. This way a recycled box writes to its current index.
		h.checkBox.setOnClickListener(new CheckBoxClickListener(this, position, h));

		h.titleView.setText(fragment.reportTitles[position]);
		return convertView;
	}
}
