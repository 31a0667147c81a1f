/*
 * Collects the Epson devices found by the running Finder into EpsonSearchTask's devices array and
 * builds a parallel names array for the choice dialog, so index i of names describes devices[i].
 */
package com.dormevo.wnopos.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.dormevo.printer.PrinterModelUtil;
import com.epson.epsonio.DeviceInfo;
import com.epson.epsonio.Finder;

final class EpsonFinderRunnable implements Runnable {
    final EpsonSearchTask task;

    EpsonFinderRunnable(EpsonSearchTask task) {
        this.task = task;
    }

    public final void run() {
        try {
            task.devices = Finder.getDeviceInfoList(-2);
            // names is sized from devices so the two stay index-aligned for
            // EpsonDeviceSelectListener.
            task.names = new String[task.devices.length];
            for (int i = 0; i < task.devices.length; i++) {
                DeviceInfo curObj = task.devices[i];
                String name = curObj.getDeviceName();
                // A device with an empty printer name is listed by its device name alone;
                // otherwise " - " and the model name are appended.
                if (!TextUtils.isEmpty(curObj.getPrinterName())) {
                    name = name + " - "
                            + PrinterModelUtil.getModelName(curObj.getPrinterName());
                }
                task.names[i] = name;
            }
        } catch (Exception e) {
            Log.e("EpsonFinderRunnable", "Printer search failed", e);
            // Keep devices and names in step and empty rather than partly filled.
            task.devices = new DeviceInfo[0];
            task.names = new String[0];
        }

    }
}
