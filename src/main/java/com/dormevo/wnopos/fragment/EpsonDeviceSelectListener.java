/*
 * Handles the choice made in EpsonSearchTask's printer dialog: the Integer index selects the
 * matching entry of devices. That device's name goes into the IP field, and its printer name,
 * mapped through PrinterModelUtil, fills the model field.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.printer.PrinterModelUtil;
import com.dormevo.product.c.ResultListener;
import com.epson.epsonio.DeviceInfo;

//EPSON
final class EpsonDeviceSelectListener implements ResultListener {
    final EpsonSearchTask task;

    EpsonDeviceSelectListener(EpsonSearchTask task) {
        this.task = task;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResult(Object index) {
        int position = (Integer) index;
        DeviceInfo device = task.devices[position];
        task.fragment.ipEdit.setText(device.getDeviceName());
        String model = PrinterModelUtil.getModelName(device.getPrinterName());
        task.fragment.modelEdit.setText(model);
    }
}
