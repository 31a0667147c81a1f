/*
 * Settings screen listing six kitchen display slots. Each slot is a preference tied to the same
 * index in kitchenDisplays. On every resume KitchenDisplayLoadTask reloads the list and fills the
 * titles and summaries. A click opens the setting dialog for its slot if that slot's feature or
 * the full package is purchased, and otherwise starts the purchase screen. The dialog's confirm
 * result goes to KitchenDisplayCallback, which starts the check task for the clicked row.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.Preference.OnPreferenceClickListener;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.dormevo.purchase.PackageUtils;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.DeviceActivity;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.PurchaseActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.KitchenDisplay;
import com.dormevo.wnopos.dialog.KitchenDisplayDialog;
import com.dormevo.wnopos.facade.KitchenDisplayFacade;

import java.util.List;

public final class KitchenDisplayFragment extends PreferenceFragmentCompat
        implements OnPreferenceClickListener {
    /**
     * The six rows are package-visible because KitchenDisplayLoadTask writes their titles and
     * summaries directly.
     */
    Preference kitchenPref1;
    Preference kitchenPref2;
    Preference kitchenPref3;
    Preference kitchenPref4;
    Preference kitchenPref5;
    Preference kitchenPref6;
    /**
     * Filled by KitchenDisplayLoadTask. Clicks index it from 0 to 5, so it must hold at least six
     * entries before any row is clicked.
     */
    List<KitchenDisplay> kitchenDisplays;
    /**
     * Assigned in onActivityCreated. The load task started in onResume reads it, so it must be set
     * before then.
     */
    KitchenDisplayFacade kitchenDisplayService;
    DeviceActivity activity;
    POSApp app;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        activity.setTitle(R.string.deviceSetting);
        addPreferencesFromResource(R.xml.preference_kds);
        kitchenPref1 = findPreference("prefKitchen1");
        kitchenPref1.setOnPreferenceClickListener(this);
        kitchenPref2 = findPreference("prefKitchen2");
        kitchenPref2.setOnPreferenceClickListener(this);
        kitchenPref3 = findPreference("prefKitchen3");
        kitchenPref3.setOnPreferenceClickListener(this);
        kitchenPref4 = findPreference("prefKitchen4");
        kitchenPref4.setOnPreferenceClickListener(this);
        kitchenPref5 = findPreference("prefKitchen5");
        kitchenPref5.setOnPreferenceClickListener(this);
        kitchenPref6 = findPreference("prefKitchen6");
        kitchenPref6.setOnPreferenceClickListener(this);
        // Reads the activity field, which onAttach sets before the preferences are created.
        app = (POSApp) activity.getApplicationContext();
    }


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        kitchenDisplayService = activity.getKitchenDisplayFacade();
    }

    @Override
    public final void onAttach(Activity paramActivity) {
        activity = (DeviceActivity) paramActivity;
        super.onAttach(paramActivity);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so the rows are refreshed after returning from the dialog or the
        // purchase screen.
        new ProgressDialogTask(new KitchenDisplayLoadTask(this, (byte) 0), activity, (byte) 0)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Row n maps to index n-1 of kitchenDisplays and to its own feature package. For example,
        // the third row uses index 2 and the "kds3" package.
        if (preference == kitchenPref1) {
            openKitchenDisplaySetting(kitchenPref1, kitchenDisplays.get(0), "com.dormevo.wnopos.feature.kds1");
        } else if (preference == kitchenPref2) {
            openKitchenDisplaySetting(kitchenPref2, kitchenDisplays.get(1), "com.dormevo.wnopos.feature.kds2");
        } else if (preference == kitchenPref3) {
            openKitchenDisplaySetting(kitchenPref3, kitchenDisplays.get(2), "com.dormevo.wnopos.feature.kds3");
        } else if (preference == kitchenPref4) {
            openKitchenDisplaySetting(kitchenPref4, kitchenDisplays.get(3), "com.dormevo.wnopos.feature.kds4");
        } else if (preference == kitchenPref5) {
            openKitchenDisplaySetting(kitchenPref5, kitchenDisplays.get(4), "com.dormevo.wnopos.feature.kds5");
        } else if (preference == kitchenPref6) {
            openKitchenDisplaySetting(kitchenPref6, kitchenDisplays.get(5), "com.dormevo.wnopos.feature.kds6");
        }
        // Always reports the click as handled, even for a preference that matches no row.
        return true;
    }

    // Opens the setting dialog when the feature or the full version is unlocked, else the purchase screen
    private void openKitchenDisplaySetting(Preference paramPreference, KitchenDisplay paramKitchenDisplay, final String packageName) {
        boolean unlocked = PackageUtils.isPurchased(activity, packageName);
        // The full package unlocks all six slots. Otherwise only the slot's own package unlocks
        // it.
        if (unlocked || (PackageUtils.isPurchased(activity, "com.dormevo.wnopos.full"))) {
            // The dialog receives the whole list as well as the chosen display, and the starting
            // address comes from the activity's device settings.
            KitchenDisplayDialog localKitchenDisplayDialog = new KitchenDisplayDialog(activity, activity.getDeviceSettings().getKitchenDisplayIp(),
                    paramKitchenDisplay, kitchenDisplays);
            localKitchenDisplayDialog.setTitle(getString(R.string.lbSetKitchenDisplay));
            localKitchenDisplayDialog.setConfirmListener(new KitchenDisplayCallback(this, paramPreference));
            localKitchenDisplayDialog.show();
            return;
        }
        // Reached only when neither package is purchased. The dialog is not shown in that case.
        startActivity(new Intent(activity, PurchaseActivity.class));
    }
}
