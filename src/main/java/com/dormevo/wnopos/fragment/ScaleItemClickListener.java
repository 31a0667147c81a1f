/*
 * Reacts to a tap on a device row by starting a bond with that device. For a row that is already
 * paired, it also asks the user through ScaleDialog2 to save the device as the scale; the title
 * row at bondedCount is ignored.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dormevo.wnopos.dialog.ScaleDialog2;
import com.dormevo.wnopos.util.BluetoothConnection;

final class ScaleItemClickListener implements AdapterView.OnItemClickListener {
    final ScaleSettingFragment owner;

    ScaleItemClickListener(ScaleSettingFragment scaleSettingFragment) {
        owner = scaleSettingFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View v, int arg, long arg3) {

        if (arg != (owner.bondedCount)) {
            if (owner.bluetoothAdapter.isDiscovering()) {
                owner.bluetoothAdapter.cancelDiscovery();
            }
            String detailMessage = owner.deviceEntries.get(arg);
            // Entry format is "name,address"
            String[] details = detailMessage.split(",");
            String address = details[1];
            owner.currentDevice = owner.bluetoothAdapter.getRemoteDevice(address);

            // Kept in the fragment so ScaleSaveCallback can store it when the dialog is confirmed.
            owner.pendingDeviceName = owner.currentDevice.getName();

            try {
                BluetoothConnection.createBond(owner.currentDevice.getClass(), owner.currentDevice);

                // For rows below the title no dialog opens here; the BOND_BONDED broadcast only
                // reloads the list.
                if (arg < owner.bondedCount){
                    ScaleDialog2 dialog = new ScaleDialog2(owner.activity, owner.pendingDeviceName, new ScaleSaveCallback(owner));
                    dialog.setCancelable(false);
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
