/*
 * Copies the spinner choice in BluetoothPrinterFragment into its printerSetting. For printer type
 * 22 it stores the paired device's address; for every other type it stores the displayed name.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.AdapterView;

final class DeviceSelectListener implements AdapterView.OnItemSelectedListener {
    final BluetoothPrinterFragment owner;

    DeviceSelectListener(final BluetoothPrinterFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemSelected(final AdapterView<?> adapter_, final View view, final int pos,
            final long id) {
        BluetoothPrinterFragment bluetoothPrinterFragment = this.owner;
        // Counts every callback, including the ones the spinner fires when an adapter is set.
        bluetoothPrinterFragment.selectCount = (1 + bluetoothPrinterFragment.selectCount);
        // Skip the selections made while the spinner is being set up.
        if (this.owner.selectCount > 1) {
            // For this type, pos indexes bondedDevices; the index lines up with deviceNames
            // because BondedDeviceLoader fills both in the same order.
            if (22 == this.owner.printerSetting.getPrinterType()) {
                this.owner.printerSetting.setBtName(this.owner.bondedDevices.get(pos).getAddress());
            } else {
                this.owner.printerSetting.setBtName(this.owner.deviceNames[pos]);
            }
        }
    }

    @Override
    public void onNothingSelected(final AdapterView<?> adapter_) {
        // Do nothing.
    }
}
