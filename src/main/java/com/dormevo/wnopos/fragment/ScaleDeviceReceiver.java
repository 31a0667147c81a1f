/*
 * Handles Bluetooth broadcasts for the scale settings screen and keeps the owner fragment's
 * parallel deviceEntries and deviceNames lists in step with them. Found devices that are not
 * bonded are appended as "name,address" entries below an available-devices title. A finished bond
 * reloads the whole list, and the end of discovery stops the title-bar progress indicator. Each
 * change installs a new adapter so the ListView redraws.
 */
package com.dormevo.wnopos.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dormevo.wnopos.R;

final class ScaleDeviceReceiver extends BroadcastReceiver {
    final ScaleSettingFragment owner;

    ScaleDeviceReceiver(ScaleSettingFragment scaleSettingFragment) {
        owner = scaleSettingFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // When discovery finds a device
        if(BluetoothDevice.ACTION_FOUND.equals(action)) {
        // Get the BluetoothDevice object from the Intent
        BluetoothDevice addDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // Only unbonded devices are added here; bonded ones already come from loadDevices.
        if (addDevice .getBondState() == BluetoothDevice.BOND_NONE){
        	String foundDeviceEntry = addDevice .getName() + "," + addDevice.getAddress();
        	// An empty list means loadDevices found no paired devices and added no title row, so
        	// the title goes in first, at index 0.
        	if (owner.deviceEntries.size() ==0){
        		owner.deviceEntries.add(owner.activity.getResources().getString(R.string.titleScaleAvailable));
        		owner.deviceEntries.add(foundDeviceEntry);
        		owner.deviceNames.add(owner.activity.getResources().getString(R.string.titleScaleAvailable));
                owner.deviceNames.add(addDevice.getName());
                // Setting a new adapter makes the list redraw with the added rows.
                owner.deviceAdapter = new ScaleDeviceAdapter(owner, owner.activity);
                owner.deviceList.setAdapter(owner.deviceAdapter);

        	}else{
        		boolean isExistingDevice = false;
        		// A device is matched on the full "name,address" string, so finding it again
        		// during the same search adds no duplicate row.
        		for (String deviceEntry: owner.deviceEntries){
        			if (deviceEntry.equals(foundDeviceEntry)){
        				isExistingDevice = true;
        			}
        		}
        		if (!isExistingDevice){
        			owner.deviceEntries.add(foundDeviceEntry);
                    owner.deviceNames.add(addDevice.getName());
                    owner.deviceAdapter = new ScaleDeviceAdapter(owner, owner.activity);
                    owner.deviceList.setAdapter(owner.deviceAdapter);
        		}
        	}
        	}
        } else if(BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)){
            BluetoothDevice newDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            switch(newDevice.getBondState()){
                case BluetoothDevice.BOND_NONE:
                    if (owner.savedDeviceName.equals(newDevice.getName())) {
                        // no action taken
                    }
                    break;
                case BluetoothDevice.BOND_BONDING:
                    break;
                // Rebuilding from the bonded set moves the newly paired device above the title and
                // drops the rows found earlier by discovery.
                case BluetoothDevice.BOND_BONDED:
                    owner.loadDevices();
                    owner.deviceAdapter = new ScaleDeviceAdapter(owner, owner.activity);
                    owner.deviceList.setAdapter(owner.deviceAdapter);
                    break;
            }
        } else if(action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
            // Ends the spinner that ScaleSearchClickListener turned on.
            owner.activity.setProgressBarIndeterminateVisibility(false);
            owner.activity.setTitle(owner.getResources().getText(R.string.titleScaleSearchFinished));
        }
    }
}
