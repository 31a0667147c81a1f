/*
 * Copies one row's checkbox state into the criteria fragment's selected array when that box is
 * clicked, so the flag at the row's position follows the box.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;

final class CheckBoxClickListener implements View.OnClickListener {
	final ReportCheckboxAdapter adapter;
	final int position;
	final ReportViewHolder holder;

	CheckBoxClickListener(ReportCheckboxAdapter adapter, int position,
			ReportViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		ReportCheckboxAdapter checkboxAdapter = adapter;
		ReportCriteriaFragment fragment = checkboxAdapter.fragment;
		boolean[] selected = fragment.selected;
		// A CheckBox toggles before its click listener runs, so isChecked already gives the new
		// state.
		selected[position] = holder.checkBox.isChecked();
	}
}
