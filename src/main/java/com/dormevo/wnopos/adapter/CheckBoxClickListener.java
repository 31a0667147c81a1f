/*
 * Handles a click on one printer settings CheckBox row, applying print toggles to the shared
 * POSPrinterSetting and recording the row's new state in the adapter's checkedMap.
 */
package com.dormevo.wnopos.adapter;

import android.view.View;

final class CheckBoxClickListener implements View.OnClickListener {
	final PrinterSettingAdapter adapter;
	final int position;
	final CheckBoxHolder holder;

	CheckBoxClickListener(PrinterSettingAdapter adapter, int position,
			CheckBoxHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	/**
	 * The CheckBox has already toggled when onClick runs, so isChecked() gives the new state.
	 */
	public void onClick(View view) {
		if (adapter.keys[position].equals("prefDisplayEnablePrint"))
			adapter.printerSetting.setEnable(holder.checkBox.isChecked());
		else if (adapter.keys[position].equals("prefDisplayEnableBuzzer")) {
			if (adapter.buzzerListener != null) {
				// the listener declares no callback to invoke
				BuzzerListener listener = adapter.buzzerListener;
			}
		}

		// Recorded for every key, so the next getView redraws this row as clicked.
		adapter.checkedMap.put(adapter.keys[position], holder.checkBox.isChecked());
	}
}
