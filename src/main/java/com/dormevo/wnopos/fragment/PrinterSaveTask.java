/*
 * Saves the fragment's printerSetting through printerConfig in doWork. In onWorkFinished it either
 * records whether Wi-Fi is required and closes the activity, or handles the error status.
 * onWorkFinished reads the map doWork stored, so doWork must run first.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class PrinterSaveTask implements TaskCallback {
    final PrinterSettingFragment owner;
    private Map<String, Object> result;

    PrinterSaveTask(PrinterSettingFragment fragment) {
        owner = fragment;
    }

    public final void doWork() {
        result = owner.printerConfig.savePrinterSetting(owner.printerSetting);
    }

    public final void onWorkFinished() {
        // Status "1" is success. "10" and "11" open login, while "9" and all other values only
        // show a toast and leave the activity open.
        String serviceStatus = (String) result.get("serviceStatus");
        if ("1".equals(serviceStatus)) {
            // User may had set the network printer, check if needs wifi on
            // automatically.
            int printType = owner.printerSetting.getPrinterType();
            // requireWifi is set true only for types 10, 30 and 31 when isAllWifiEnable is also
            // true. Any other successful save writes false, so the flag always follows the latest
            // saved setting.
            if ((printType == 10
                    || printType == 31 || printType == 30)
                    && owner.printerSetting.isAllWifiEnable()) {
                new AppPreferences(owner.activity).setPrefEnabled("requireWifi",
                        true);
            } else {
                new AppPreferences(owner.activity).setPrefEnabled("requireWifi",
                        false);
            }
            owner.activity.finish();
        } else if ("10".equals(serviceStatus)
                || "11".equals(serviceStatus)) {
            IntentHelper.openLogin(owner.activity);
            Toast.makeText(owner.activity, R.string.msgLoginAgain,
                    Toast.LENGTH_LONG).show();
        } else if ("9".equals(serviceStatus)) {
            Toast.makeText(owner.activity,
                            R.string.errorServerExcetpion, Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(owner.activity,
                            R.string.errorServer, Toast.LENGTH_LONG)
                    .show();
        }
    }
}
