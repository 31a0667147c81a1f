/*
 * Shows one device settings screen, chosen by the printerType intent extra. It also holds the
 * device and kitchen display services and the settings that those screens read through its
 * getters.
 */
package com.dormevo.wnopos;

import android.os.Bundle;

import com.dormevo.wnopos.facade.DeviceService;
import com.dormevo.wnopos.facade.KitchenDisplayFacade;
import com.dormevo.wnopos.fragment.CustomerDisplayFragment;
import com.dormevo.wnopos.fragment.KitchenDisplayFragment;
import com.dormevo.wnopos.fragment.KitchenPrinterPreferenceFragment;
import com.dormevo.wnopos.fragment.ReceiptPrinterPrefFragment;
import com.dormevo.wnopos.fragment.ReportPrinterFragment;
import com.dormevo.wnopos.util.AppPreferences;

/**
 * 设备的设置界面
 * 
 */
public class DeviceActivity extends POSActivity {

	private DeviceService deviceHelper;
	private KitchenDisplayFacade kitchenDisplayFacade;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both services are created before any fragment is committed, so they are set by the time
		// a fragment attaches and calls the getters.
		deviceHelper = new DeviceService(this);
		kitchenDisplayFacade = new KitchenDisplayFacade(this);

		// Defaults to 1, the receipt printer screen. 2 is the report printer, 3 the kitchen
		// printer, 4 the kitchen display and 5 the customer display. Any other value commits no
		// fragment and leaves the activity empty.
		int type = getIntent().getIntExtra("printerType", 1);

		// Each branch replaces android.R.id.content, the activity's root view, so no layout is set
		// and the fragment fills the whole screen.
		if (type == 1) {
			// 小票打印设置界面
			getSupportFragmentManager()
					.beginTransaction()
					.replace(android.R.id.content, new ReceiptPrinterPrefFragment())
					.commit();
		} else if (type == 2) {
			getSupportFragmentManager()
					.beginTransaction()
					.replace(android.R.id.content, new ReportPrinterFragment())
					.commit();
		} else if (type == 3) {
			// 厨房打印设置界面
			getSupportFragmentManager()
					.beginTransaction()
					.replace(android.R.id.content,
							new KitchenPrinterPreferenceFragment()).commit();
		} else if (type == 4) {
			// 厨房Kitchen Display设置界面
			getSupportFragmentManager()
					.beginTransaction()
					.replace(android.R.id.content,
							new KitchenDisplayFragment()).commit();
		} else if (type == 5) {
			// 客户显示屏设置界面
			getSupportFragmentManager()
					.beginTransaction()
					.replace(android.R.id.content,
							new CustomerDisplayFragment()).commit();
		}
	}


	/**
	 * Accessors for the objects built in onCreate; they return null if called before onCreate has
	 * run.
	 */
	public final DeviceService getDeviceService() {
		return deviceHelper;
	}

	public final KitchenDisplayFacade getKitchenDisplayFacade() {
		return kitchenDisplayFacade;
	}


	/**
	 * Returns the settings field that POSActivity.onCreate assigns.
	 */
	public final AppPreferences getDeviceSettings() {
		return settings;
	}
}
