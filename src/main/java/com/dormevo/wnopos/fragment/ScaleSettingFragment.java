/*
 * Screen for choosing the Bluetooth scale. It lists paired devices, then a title row, then devices
 * found by discovery. These are held in the parallel lists deviceEntries ("name,address") and
 * deviceNames (shown names), which the adapter, receivers and listeners in this package read and
 * change directly. bondedCount marks the title row, and selectedIndex marks the paired device
 * whose name equals the one saved under "device" in the "Bluetooth" preferences. onAttach must run
 * before onCreate, since onCreate and the view code both use activity.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.dormevo.ui.BaseFragment;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.ScaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ScaleSettingFragment extends BaseFragment {
	
	ScaleActivity activity;
	
	SharedPreferences prefs;
	/**
	 * -1 means no paired device matches the saved name, so no checkbox is ticked.
	 */
	int selectedIndex = -1;
	
	ScaleDeviceAdapter deviceAdapter;
	ListView deviceList;
	/**
	 * Both lists share indexes: entry i in deviceEntries belongs to name i in deviceNames.
	 */
	List<String>deviceNames = new ArrayList<String>();
	List<String>deviceEntries = new ArrayList<String>();
    /**
     * Index of the title row, equal to the number of paired devices; it is set only when at least
     * one device is paired.
     */
    int bondedCount;
    BluetoothAdapter bluetoothAdapter;
	
	Button findButton;
   
    String savedDeviceName;
    String pendingDeviceName;
    
    BluetoothDevice currentDevice = null;
    
    // Receives device found, bond state and discovery finished events
    private BroadcastReceiver mReceiver = new ScaleDeviceReceiver(this);

    // Reloads the paired devices once the adapter has turned on
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // BluetoothAdapter.enable() returns before the adapter is on, so the paired list is
            // reloaded when STATE_ON arrives.
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                loadDevices();
                deviceAdapter = new ScaleDeviceAdapter(ScaleSettingFragment.this, activity);
                deviceList.setAdapter(deviceAdapter);
            }
        }
    };

	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity.setTitle(R.string.deviceSetting);
        // Mode 0 is MODE_PRIVATE.
        prefs = activity.getSharedPreferences("Bluetooth", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_sacle, container, false);
        findButton = ((Button) view.findViewById(R.id.btnFind));
        deviceList = (ListView) view.findViewById(R.id.chooseScale);
        
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        
        // Without a Bluetooth adapter nothing is registered, which onDestroy mirrors by
        // unregistering only when the adapter is non-null.
        if (bluetoothAdapter != null) {
        	savedDeviceName = prefs.getString("device", "");
            findButton.setOnClickListener(new ScaleSearchClickListener(this));

            if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                bluetoothAdapter.enable();
            }

            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_FOUND); // Don't forget to unregister during onDestroy
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            activity.registerReceiver(mReceiver, filter);
            activity.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

            loadDevices();

            deviceAdapter = new ScaleDeviceAdapter(this, activity);
            deviceList.setAdapter(deviceAdapter);
            deviceList.setOnItemClickListener(new ScaleItemClickListener(this));
        } else {
            Toast.makeText(activity, R.string.noBluetooth, Toast.LENGTH_SHORT).show();
        }
        return view;
    }
	
	 /**
	  * Rebuilds both lists from the currently paired devices, dropping any discovered rows, and
	  * recomputes bondedCount and selectedIndex.
	  */
	 void loadDevices(){
		deviceEntries.clear();
		deviceNames.clear();
	 	deviceAdapter = new ScaleDeviceAdapter(this, activity);
	 	deviceList.setAdapter(deviceAdapter);
	 	
        int otherDeviceCount = 0;
        // Get the paired devices set
        Set<BluetoothDevice> bondedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        // With no paired devices the lists stay empty and no title is added; ScaleDeviceReceiver
        // adds the title along with the first found device.
        if (bondedDevices.size() > 0) {
            Object[] deviceArr = bluetoothAdapter.getBondedDevices().toArray();
            bondedCount = deviceArr.length;
            otherDeviceCount = deviceArr.length;
            for (int i = 0; i < deviceArr.length; i++) {
	        	BluetoothDevice device = (BluetoothDevice) deviceArr[i];
	        	String bondDeviceEntry = device.getName()+ "," + device.getAddress(); 
	        	deviceEntries.add(bondDeviceEntry);
	        	deviceNames.add(device.getName());
	        	// Example: three paired devices with the saved name at index 1 give selectedIndex
	        	// 1 and otherDeviceCount 2; with no match the count stays 3.
	        	if (savedDeviceName.equals(device.getName())) {
	        	       selectedIndex = i;
	        	       otherDeviceCount--;
	        	}
           }
        	// saved device is no longer paired
        	if (otherDeviceCount == deviceArr.length){
        	   selectedIndex = -1;
        	   prefs.edit().putString("device", "").commit();
        	}
        	 // Add available title
        	 deviceEntries.add(activity.getResources().getString(R.string.titleScaleAvailable));
        	 deviceNames.add(activity.getResources().getString(R.string.titleScaleAvailable));
        }
	 }

    @Override
    public void onAttach(Activity activity) {
        // The cast requires the host activity to be a ScaleActivity.
        this.activity = (ScaleActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bluetoothAdapter != null) {
            activity.unregisterReceiver(mReceiver);
            activity.unregisterReceiver(stateReceiver);
        }
    }
 
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
	}

}
