package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

/**
 * Task class to load printer setting data and call back.
 *
 */
final class PrinterSettingTask
        implements TaskCallback {

    /**
     * This filed is used for request parameter,specify printer id.
     */
    private int id;

    /**
     * This filed is used for saving response value.
     */
    private Map<String, Object> response;

    /**
     * This filed is used for getting service result, and update UI.
     */
    final PrinterActivity activity;

    /**
     * Constructor.
     *
     * @param activity PrinterActivity
     * @param id       printer id
     */
    public PrinterSettingTask(PrinterActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void doWork() {
        // The printer id is the only request parameter.
        response = activity.printerHelper.loadPrinterSettingById(id);
    }

    @Override
    public final void onWorkFinished() {
        // get service status
        String status = (String) response.get("serviceStatus");
        // if success, update UI
        if ("1".equals(status)) {
            // The setting is stored before showSettingsFragment is called, so it is in place when
            // the fragment shows. Any status but "1" leaves printerSetting unchanged.
            activity.printerSetting = (POSPrinterSetting) response.get("serviceData");
            activity.showSettingsFragment();
        } else if ("10".equals(status) || "11".equals(status)) {
            // "10" and "11" open the login screen with a long toast.
            IntentHelper.openLogin(activity);
            Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
