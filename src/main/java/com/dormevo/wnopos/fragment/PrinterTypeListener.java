/*
 * When the spinner picks a value different from the stored printer type, stores it and has the
 * activity show its settings fragment again; picking the stored type does nothing.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.AdapterView;

final class PrinterTypeListener implements AdapterView.OnItemSelectedListener {
	final PrinterSettingFragment fragment;

	PrinterTypeListener(PrinterSettingFragment f) {
		fragment = f;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		int value = fragment.printerTypeValues[position];
		if (value != fragment.printerSetting.getPrinterType()) {
			fragment.printerSetting.setPrinterType(value);
			fragment.activity.showSettingsFragment();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
