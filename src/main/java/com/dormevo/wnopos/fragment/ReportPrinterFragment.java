/*
 * Shows one preference for the printer with id 31 and opens PrinterActivity for it when tapped.
 * onAttach keeps the hosting DeviceActivity, and onCreate uses it to set the title.
 * onActivityCreated takes the device service from it. Each onResume reloads the preference title
 * from the service's printer names.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.preference.Preference;

import com.dormevo.preference.BasePreferenceFragment;
import com.dormevo.wnopos.DeviceActivity;
import com.dormevo.wnopos.PrinterActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.facade.DeviceService;

import java.util.Map;

/**
 * This Fragment lists current available printers to configure.
 *
 */
public final class ReportPrinterFragment extends BasePreferenceFragment implements Preference.OnPreferenceClickListener {

    private Preference reportPref;
    private Map<Integer, String> printerNames;
    private DeviceService deviceService;
    private DeviceActivity deviceActivity;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // deviceActivity was set in onAttach, which runs before onCreate.
        deviceActivity.setTitle(R.string.prefPrinterReportTitle);
        addPreferences();
        reportPref = findPreference(
                "prefPrinterReport");
        reportPref.setOnPreferenceClickListener(this);
    }

    @Override public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        deviceService = deviceActivity.getDeviceService();
    }

    @Override public final void onAttach(Activity activity) {
        deviceActivity = (DeviceActivity) activity;
        super.onAttach(activity);
    }

    @Override public final void onResume() {
        super.onResume();
        printerNames = deviceService.getPrinterNames();
        // If the map has no entry for 31, the title becomes null.
        reportPref.setTitle(printerNames.get(Integer.valueOf(31)));
    }

    @Override public final boolean onPreferenceClick(Preference preference) {
        if (preference == reportPref) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // PrinterLogoFragment reads this extra. Without it, that fragment would fall back to
            // id 11.
            bundle.putInt("printerId", 31);
            intent.putExtras(bundle);
            intent.setClass(deviceActivity, PrinterActivity.class);
            startActivity(intent);
        }
        return true;
    }
}
