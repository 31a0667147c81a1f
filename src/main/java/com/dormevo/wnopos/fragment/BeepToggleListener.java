/*
 * Keeps the beep flag of the fragment's printer setting in step with its checkbox, and enables the
 * beep command field only while beeping is on.
 */
package com.dormevo.wnopos.fragment;

import android.widget.CompoundButton;

final class BeepToggleListener implements CompoundButton.OnCheckedChangeListener {
	final PrinterSettingFragment fragment;

	BeepToggleListener(PrinterSettingFragment f) {
		fragment = f;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragment.printerSetting.setEnableBeep(isChecked);
		fragment.commBeepInput.setEnabled(isChecked);
	}
}
