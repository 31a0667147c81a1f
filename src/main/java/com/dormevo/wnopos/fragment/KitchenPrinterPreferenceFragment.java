/*
 * Lists six kitchen printer entries in a settings screen and opens the printer editing screen for
 * whichever one is tapped. onAttach stores the host, which must be a DeviceActivity.
 * onCreatePreferences then uses it to set the title, loads the preference XML and makes this
 * fragment the click listener of each entry. onActivityCreated fetches the DeviceService, and
 * onResume uses it to retitle the entries from the printer-name map. A click passes the entry's
 * fixed printer id, 21 through 26, and its current name to PrinterActivity.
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

public final class KitchenPrinterPreferenceFragment extends PreferenceFragmentCompat 
implements OnPreferenceClickListener{
    
    /**
     * Printer names keyed by printer id, reloaded on every resume. Clicks also read this map to
     * fill the kitchen extra, so they see the names from the latest resume.
     */
    private Map<Integer, String> printerNames;
    private DeviceActivity activity;
    private Preference printer1Preference;
    private Preference printer2Preference;
    private Preference printer3Preference;
    private Preference printer4Preference;
    private Preference printer5Preference;
    private Preference printer6Preference;
    /**
     * Assigned in onActivityCreated, which runs before onResume, the first place that uses it.
     */
    private DeviceService settingService;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Relies on onAttach having stored the activity, which happens before onCreate triggers
        // this method.
        activity.setTitle(R.string.prefPrinterKitchenTitle);
        addPreferencesFromResource(R.xml.preference_printer_kitchen);
        // Each key must exist in preference_printer_kitchen, because findPreference returns null
        // for an unknown key and the next line would then throw.
        printer1Preference = findPreference("prefPrinterKitchen1");
        printer1Preference.setOnPreferenceClickListener(this);
        printer2Preference = findPreference("prefPrinterKitchen2");
        printer2Preference.setOnPreferenceClickListener(this);
        printer3Preference = findPreference("prefPrinterKitchen3");
        printer3Preference.setOnPreferenceClickListener(this);
        printer4Preference = findPreference("prefPrinterKitchen4");
        printer4Preference.setOnPreferenceClickListener(this);
        printer5Preference = findPreference("prefPrinterKitchen5");
        printer5Preference.setOnPreferenceClickListener(this);
        printer6Preference = findPreference("prefPrinterKitchen6");
        printer6Preference.setOnPreferenceClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        settingService = activity.getDeviceService();
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast ties this fragment to DeviceActivity hosts. The stored reference supplies the
        // title, the service and the intent's context.
        this.activity = (DeviceActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread on every resume, so the titles follow what the service reports each time the
        // screen comes back, for example after returning from PrinterActivity.
        printerNames = settingService.getPrinterNames();
        
        // Entries one to six show the names stored under ids 21 to 26. An id missing from the map
        // gives a null title.
        printer1Preference.setTitle(printerNames.get(21));
        printer2Preference.setTitle(printerNames.get(22));
        printer3Preference.setTitle(printerNames.get(23));
        printer4Preference.setTitle(printerNames.get(24));
        printer5Preference.setTitle(printerNames.get(25));
        printer6Preference.setTitle(printerNames.get(26));
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Entries are matched by reference against the fields set in onCreatePreferences. Example:
        // tapping the third entry puts printerId 23 and printerNames.get(23) under the key
        // kitchen, then starts PrinterActivity.
        if (preference == printer1Preference) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("printerId", 21);
            bundle.putString("kitchen", printerNames.get(21));
            intent.putExtras(bundle);
            intent.setClass(activity, PrinterActivity.class);
            startActivity(intent);
        } else if (preference == printer2Preference) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("printerId", 22);
            bundle.putString("kitchen", printerNames.get(22));
            intent.putExtras(bundle);
            intent.setClass(activity, PrinterActivity.class);
            startActivity(intent);
        } else if (preference == printer3Preference) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("printerId", 23);
            bundle.putString("kitchen", printerNames.get(23));
            intent.putExtras(bundle);
            intent.setClass(activity, PrinterActivity.class);
            startActivity(intent);
        } else if (preference == printer4Preference) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("printerId", 24);
            bundle.putString("kitchen", printerNames.get(24));
            intent.putExtras(bundle);
            intent.setClass(activity, PrinterActivity.class);
            startActivity(intent);
        }else if (preference == printer5Preference) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("printerId", 25);
            bundle.putString("kitchen", printerNames.get(25));
            intent.putExtras(bundle);
            intent.setClass(activity, PrinterActivity.class);
            startActivity(intent);
        }else if (preference == printer6Preference) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("printerId", 26);
            bundle.putString("kitchen", printerNames.get(26));
            intent.putExtras(bundle);
            intent.setClass(activity, PrinterActivity.class);
            startActivity(intent);
        }
        // Returns true even when no branch matched, so every click is reported as handled.
        return true;
    }
}
