/*
 * Hosts the settings preference fragment as the whole screen and runs the saving work when the
 * user leaves by home or back. Fragments call markSettingsChanged, and saveSettings then starts a
 * change task before the save task. Back does not call the superclass, so the activity does not
 * finish itself here.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.widget.Toast;

import com.dormevo.product.b.SimpleTask;
import com.dormevo.wnopos.facade.DeviceService;
import com.dormevo.wnopos.facade.KdsOrderFacade;
import com.dormevo.wnopos.facade.ServiceFeeFacade;
import com.dormevo.wnopos.facade.SettingHelper;
import com.dormevo.wnopos.fragment.SettingPreferenceFragment;

public class SettingActivity extends POSActivity {

	private DeviceService posService;
	private ServiceFeeFacade serviceFeeFacade;
	private KdsOrderFacade kdsOrderFacade;
	SettingHelper settingHelper;
	boolean settingsChanged;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.titleSetting);

		posService = new DeviceService(this);
		settingHelper = new SettingHelper(this);
		serviceFeeFacade = new ServiceFeeFacade(this);
		kdsOrderFacade = new KdsOrderFacade(this);
		// Shown on every creation, including when the activity is recreated.
		Toast.makeText(this, getString(R.string.msgServerSettingMode), Toast.LENGTH_LONG).show();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(android.R.id.content, new SettingPreferenceFragment());
		ft.commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		if (item.getItemId() == android.R.id.home) {
			saveSettings();
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;

	}

	/**
	 * Save settings.
	 */
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so back only starts the save tasks; whether the
		// screen then closes depends on their callbacks.
		saveSettings();
	}

	private void saveSettings() {
		// Run the change task first when a setting was marked as changed
		if (settingsChanged) {
			// Both tasks run on the thread pool executor, so the change task is only started first
			// and may still be running while the save task runs.
			new SimpleTask(new SettingsChangedCallback(this))
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);

		}
		new SimpleTask(new SettingsSaveCallback(this))
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}

	public final void markSettingsChanged() {
		// Nothing in this class resets the flag, so once it is set, each later saveSettings call
		// here also starts the change task.
		this.settingsChanged = true;
	}

	public final DeviceService getDeviceService() {
		return posService;
	}

	public final ServiceFeeFacade getServiceFeeFacade() {
		return serviceFeeFacade;
	}

}
