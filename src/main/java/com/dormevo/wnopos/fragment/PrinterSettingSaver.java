/*
 * doWork passes fragment.printerSetting to the service and keeps the response map, which
 * onWorkFinished then branches on by its serviceStatus.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

/**
 * Saves the printer setting and closes the activity on success.
 */
final class PrinterSettingSaver implements TaskCallback {
    private Map<String, Object> response;
    final PrinterLayoutFragment fragment;

    PrinterSettingSaver(PrinterLayoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doWork() {
        response = fragment.service.savePrinterSetting(fragment.printerSetting);
    }

    @Override
    public void onWorkFinished() {
        String status = (String) response.get("serviceStatus");
        if ("1".equals(status)) {
            // Status 1 finishes the whole printer activity, not just this fragment.
            fragment.activity.finish();
        } else if ("11".equals(status)) {
            IntentHelper.openLogin(fragment.activity);
            Toast.makeText(fragment.activity, R.string.msgLoginAgain,
                    Toast.LENGTH_LONG).show();

        } else if ("9".equals(status)) {
            Toast.makeText(fragment.activity, R.string.errorServerExcetpion,
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.activity, R.string.errorServer,
                    Toast.LENGTH_LONG).show();
        }
    }

}
