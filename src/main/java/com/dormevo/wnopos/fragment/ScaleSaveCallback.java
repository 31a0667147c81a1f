/*
 * Once the dialog is confirmed, stores the device picked in ScaleItemClickListener as the saved
 * scale under the "device" key. It then reloads the list so the checkbox moves to that device.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.dialog.ScaleConfirmCallback;

final class ScaleSaveCallback implements ScaleConfirmCallback {
    final ScaleSettingFragment owner;

    ScaleSaveCallback(ScaleSettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm() {
        String name = owner.pendingDeviceName == null ? "" : owner.pendingDeviceName;
        owner.savedDeviceName = name;
        owner.prefs.edit().putString("device", name).commit();
        owner.loadDevices();
        owner.deviceAdapter = new ScaleDeviceAdapter(owner, owner.activity);
        owner.deviceList.setAdapter(owner.deviceAdapter);
    }
}
