/*
 * Starts a device search from the find button. It shows the searching title, restarts any running
 * discovery and reloads the paired list, which drops rows found by an earlier search. Results
 * arrive through ScaleDeviceReceiver.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;

import com.dormevo.wnopos.R;

final class ScaleSearchClickListener implements View.OnClickListener {
    private final ScaleSettingFragment owner;

    ScaleSearchClickListener(ScaleSettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (v == owner.findButton) {
            owner.activity.setProgressBarIndeterminateVisibility(true);
            owner.activity.setTitle(owner.getResources().getText(R.string.titleScaleSearching));
            if (owner.bluetoothAdapter.isDiscovering()) {
                owner.bluetoothAdapter.cancelDiscovery();
            }
            owner.loadDevices();
            owner.bluetoothAdapter.startDiscovery();
        }
    }
}
