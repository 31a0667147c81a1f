/*
 * Applies the printer enable switch by updating the switch label and the setting's enable flag.
 * For four printer types it also writes 1 or 0 under one of seven per-printer preference keys,
 * chosen by setting id. It then sums seven values read back from preferences into the static
 * wifiCount shared with the fragment, stores that sum as NumOfWifi, and sets the all-wifi-enable
 * flag when the sum is above zero.
 */
package com.dormevo.wnopos.fragment;

import android.widget.CompoundButton;

import com.dormevo.wnopos.R;

final class EnableToggleListener implements CompoundButton.OnCheckedChangeListener {
	final PrinterSettingFragment fragment;

	EnableToggleListener(PrinterSettingFragment f) {
		fragment = f;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The type is read before setEnable; only the type, not the enable state, decides whether
		// a per-printer flag is written below.
		int printerType = fragment.printerSetting.getPrinterType();
		if (isChecked) {
			fragment.enableSwitch.setText(R.string.lbEnable);
		} else {
			fragment.enableSwitch.setText(R.string.lbDisable);
		}
		fragment.printerSetting.setEnable(isChecked);

		// Only these four type values write a flag; for any other type the sum below is still
		// recomputed from whatever the preferences already hold.
		if (printerType == 10 || printerType == 20 || printerType == 31 
				|| printerType == 30) {

			if (isChecked) {
				// Ids 11 and 21 to 26 map to Printer1 through Printer7, and any other id writes
				// nothing; for example, id 22 switched on sets Printer3 to 1.
				if (fragment.printerSetting.getId() == 11) {
					fragment.preferences.setPrefValue("Printer1", 1);
				}
				if (fragment.printerSetting.getId() == 21) {
					fragment.preferences.setPrefValue("Printer2", 1);
				}
				if (fragment.printerSetting.getId() == 22) {
					fragment.preferences.setPrefValue("Printer3", 1);
				}
				if (fragment.printerSetting.getId() == 23) {
					fragment.preferences.setPrefValue("Printer4", 1);
				}
				if (fragment.printerSetting.getId() == 24) {
					fragment.preferences.setPrefValue("Printer5", 1);
				}
				if (fragment.printerSetting.getId() == 25) {
					fragment.preferences.setPrefValue("Printer6", 1);
				}
				if (fragment.printerSetting.getId() == 26) {
					fragment.preferences.setPrefValue("Printer7", 1);
				}
			} else {
				if (fragment.printerSetting.getId() == 11) {
					fragment.preferences.setPrefValue("Printer1", 0);
				}
				if (fragment.printerSetting.getId() == 21) {
					fragment.preferences.setPrefValue("Printer2", 0);
				}
				if (fragment.printerSetting.getId() == 22) {
					fragment.preferences.setPrefValue("Printer3", 0);
				}
				if (fragment.printerSetting.getId() == 23) {
					fragment.preferences.setPrefValue("Printer4", 0);
				}
				if (fragment.printerSetting.getId() == 24) {
					fragment.preferences.setPrefValue("Printer5", 0);
				}
				if (fragment.printerSetting.getId() == 25) {
					fragment.preferences.setPrefValue("Printer6", 0);
				}
				if (fragment.printerSetting.getId() == 26) {
					fragment.preferences.setPrefValue("Printer7", 0);
				}
			}

		}
		// The sum is rebuilt from every stored value, not just the one changed above, so other
		// printers' states count too.
		int total1 = fragment.preferences.getPrinter1();
		int total2 = fragment.preferences.getPrinter2();
		int total3 = fragment.preferences.getPrinter3();
		int total4 = fragment.preferences.getPrinter4();
		int total5 = fragment.preferences.getPrinter5();
		int total6 = fragment.preferences.getPrinter6();
		int total7 = fragment.preferences.getPrinter7();

		// Example: if the getters return 1, 0, 1, 0, 0, 0, 0 the count is 2 and all-wifi-enable
		// becomes true; if all return 0 it becomes false.
		PrinterSettingFragment.wifiCount = total1 + total2 + total3
				+ total4 + total5 + total6 + total7;
		String.valueOf(PrinterSettingFragment.wifiCount);

		// Persisted so that initViews can reload wifiCount from getNumOfWifi when the view is next
		// set up.
		fragment.preferences.setPrefValue("NumOfWifi", PrinterSettingFragment.wifiCount);

		if (PrinterSettingFragment.wifiCount > 0) {
			fragment.printerSetting.setAllWifiEnable(true);
		} else {
			fragment.printerSetting.setAllWifiEnable(false);

		}

	}
}
