/*
 * Lists three printers with ids 11, 12 and 13 as preferences and opens PrinterActivity for the one
 * tapped. onAttach keeps the hosting DeviceActivity, and the preferences load from XML during
 * onCreate. The device service is taken from the activity in onActivityCreated. Each onResume
 * reloads the printer names as titles. The tapped preference decides the "printerId" extra that
 * PrinterLogoFragment reads from its activity's intent.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.Preference.OnPreferenceClickListener;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.dormevo.wnopos.DeviceActivity;
import com.dormevo.wnopos.PrinterActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.facade.DeviceService;

import java.util.Map;

/**
 * This Fragment lists current available printers to configure.
 *
 */
public final class ReceiptPrinterPrefFragment extends PreferenceFragmentCompat implements OnPreferenceClickListener {

    private Preference cashierPref;
    private Preference cashierPref2;
    private Preference cashierPref3;
    private Map<Integer, String> printerNames;
    private DeviceService deviceService;
    private DeviceActivity deviceActivity;

    @Override
    public final void onCreatePreferences(Bundle bundle, String rootKey) {
        // deviceActivity is already set, because onAttach runs before PreferenceFragmentCompat
        // calls onCreatePreferences from onCreate.
        deviceActivity.setTitle(R.string.prefPrinterCashierTitle);
        addPreferencesFromResource(R.xml.preference_printer_setting_receipt);
        cashierPref = findPreference("prefPrinterCashier");
        cashierPref.setOnPreferenceClickListener(this);
        cashierPref2 = findPreference("prefPrinterCashier2");
        cashierPref2.setOnPreferenceClickListener(this);
        cashierPref3 = findPreference("prefPrinterCashier3");
        cashierPref3.setOnPreferenceClickListener(this);
    }

    @Override public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before onResume, which is the first place it is used.
        deviceService = deviceActivity.getDeviceService();
    }

    @Override public final void onAttach(Activity activity) {
        deviceActivity = (DeviceActivity) activity;
        super.onAttach(activity);
    }

    @Override public final void onResume() {
        super.onResume();
        // Names are reloaded on every resume, so the titles follow the service each time the
        // screen returns. An id missing from the map gives a null title.
        printerNames = deviceService.getPrinterNames();
        cashierPref.setTitle(printerNames.get(Integer.valueOf(11)));
        cashierPref2.setTitle(printerNames.get(Integer.valueOf(12)));
        cashierPref3.setTitle(printerNames.get(Integer.valueOf(13)));
    }

    @Override public final boolean onPreferenceClick(Preference preference) {
        // Each preference maps to one id: cashierPref to 11, cashierPref2 to 12 and cashierPref3
        // to 13.
        if (preference == cashierPref) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("printerId", 11);
            intent.putExtras(bundle);
            intent.setClass(deviceActivity, PrinterActivity.class);
            startActivity(intent);
        } else if (preference == cashierPref2) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("printerId", 12);
            intent.putExtras(bundle);
            intent.setClass(deviceActivity, PrinterActivity.class);
            startActivity(intent);
        } else if (preference == cashierPref3) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("printerId", 13);
            intent.putExtras(bundle);
            intent.setClass(deviceActivity, PrinterActivity.class);
            startActivity(intent);
        }
        // True marks the click as handled, for any preference.
        return true;
    }
}
