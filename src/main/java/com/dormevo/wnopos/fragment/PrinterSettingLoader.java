/*
 * Callback of a ProgressDialogTask that loads the setting for one printer id into a
 * PrinterLayoutFragment. doWork asks the fragment's service and keeps the response map.
 * onWorkFinished acts on its serviceStatus: 1 stores serviceData as printerSetting and calls
 * refreshData; 10 or 11 opens the login screen with a toast; 9 or anything else only shows an
 * error toast.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class PrinterSettingLoader implements TaskCallback {
    private Map<String, Object> response;
    final PrinterLayoutFragment fragment;
    private int printerId;

    public PrinterSettingLoader(PrinterLayoutFragment layoutFragment,
            int printerId) {
        this.fragment = layoutFragment;
        this.printerId = printerId;
    }

    @Override
    public void doWork() {
        // Needs fragment.service, which onActivityCreated assigns before it starts this task.
        response = fragment.service.loadPrinterSettingById(printerId);
    }

    @Override
    public void onWorkFinished() {
        String status = (String) response.get("serviceStatus");
        if ("1".equals(status)) {
            // Assigned before refreshData so that the subclass sees the loaded setting.
            fragment.printerSetting = (POSPrinterSetting) response.get("serviceData");
            fragment.refreshData();
        } else if ("10".equals(status) || "11".equals(status)) {
            IntentHelper.openLogin(fragment.activity);
            Toast.makeText(fragment.activity, R.string.msgLoginAgain,
                    Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast
                    .makeText(fragment.activity, R.string.errorServerExcetpion,
                            Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG)
                    .show();
        }
    }
}
