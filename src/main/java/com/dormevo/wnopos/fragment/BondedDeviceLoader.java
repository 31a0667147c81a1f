/*
 * Does the work behind BluetoothPrinterFragment's scan. doWork copies the adapter's paired devices
 * into the fragment's bondedDevices and their names into deviceNames. onWorkFinished then shows
 * those names in the spinner, or, when none are paired, opens the system Bluetooth settings with
 * request code 1 so the fragment can scan again on return.
 */
package com.dormevo.wnopos.fragment;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import java.util.ArrayList;

import org.acra.ACRA;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.adapter.SpinnerStringAdapter;

final class BondedDeviceLoader implements TaskCallback {
    final BluetoothPrinterFragment owner;

    BondedDeviceLoader(final BluetoothPrinterFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void doWork() {
        try {
            // Relies on bluetoothAdapter having been set by the fragment's onClick before the task
            // runs; an exception is reported through ACRA and leaves the fields as they were.
            this.owner.bondedDevices =
                    new ArrayList<BluetoothDevice>(this.owner.bluetoothAdapter.getBondedDevices());
            // With no paired devices, deviceNames keeps its earlier contents and onWorkFinished
            // opens the settings instead.
            if (this.owner.bondedDevices.size() > 0) {
                this.owner.deviceNames = new String[this.owner.bondedDevices.size()];
                for (int i = 0; i < this.owner.bondedDevices.size(); i++) {
                    this.owner.deviceNames[i] =
                            this.owner.bondedDevices.get(i).getName();
                }
            }
        } catch (Exception exception) {
            ACRA.getErrorReporter().handleException(exception);
            exception.printStackTrace();
        }
    }

    @Override
    public void onWorkFinished() {
        if (this.owner.bondedDevices == null || this.owner.bondedDevices.size() == 0) {
            Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
            // Uses the same request code as the enable prompt, so the fragment's onActivityResult
            // handles both.
            this.owner.startActivityForResult(intent, 1);
        } else {
            this.owner.deviceAdapter =
                    new SpinnerStringAdapter(this.owner.activity2, this.owner.deviceNames);
            this.owner.deviceSpinner.setAdapter(this.owner.deviceAdapter);
        }
    }
}
