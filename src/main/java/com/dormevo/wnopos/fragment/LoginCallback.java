/*
 * Logs a user in from LoginFragment and routes them on. doWork checks the fragment's password
 * through RolePermissionFacade2 and, only after a successful login with the server enabled, syncs
 * table versions; onWorkFinished then stores the user and its role permissions, reloads app state
 * and opens the next screen, or reports the failure. Only the login result map is read by
 * onWorkFinished, so the sync outcome never changes the login outcome.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.DeliveryOrderActivity;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.User;
import com.dormevo.wnopos.facade.RolePermissionFacade2;
import com.dormevo.wnopos.service.DataSyncService;
import com.dormevo.wnopos.service2.DataService;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

/**
 * A {@link TaskCallback} to log in and get user role permissions.
 */
final class LoginCallback implements TaskCallback {

	private Map<String, Object> result;
	private RolePermissionFacade2 loginHelper;
	private LoginFragment fragment;

	public LoginCallback(LoginFragment fragment) {
		this.fragment = fragment;

		// Made once here so the same facade serves both the login in doWork and
		// getRolePermissionMap in onWorkFinished.
		loginHelper = new RolePermissionFacade2(fragment.activity);

	}

	@Override
	public void doWork() {
		result = loginHelper.login(fragment.password);
		if ("1".equals(result.get("serviceStatus")) && fragment.settings.isEnableServer()) {
			// bring the server's tables into the device before the permissions and caches are
			// read from them
			DataSyncService dataSync = new DataSyncService(fragment.activity);
			// Sends the local version map to the server; only a response with status "1" is
			// applied, otherwise nothing is applied and login still proceeds.
			Map<String, Object> versionData = new DataService(fragment.activity)
					.checkTableVersion(dataSync.loadVersionMap());
			if ("1".equals(versionData.get("serviceStatus"))) {
				dataSync.applyVersionData(versionData);
			}
		}
	}

	@Override
	public void onWorkFinished() {
		String serviceStatus = (String) result.get("serviceStatus");
		if ("1".equals(serviceStatus)) {
			// user must be set first, because saveLoginUser's argument and the role check below
			// both read it.
			fragment.user = (User) result.get("serviceData");
			LoginFragment.saveLoginUser(fragment, loginHelper
					.getRolePermissionMap(fragment.user.getRole()));
			// notify the application of the login
			POSApp appState = (POSApp) fragment.activity
					.getApplicationContext();
			appState.loadAll();
			if (fragment.user.getRole() == 4) {
				// role 4 goes to the delivery order page
				Activity activity = fragment.activity;
				Intent intent = new Intent(activity, DeliveryOrderActivity.class);
				// CLEAR_TOP closes activities above an existing DeliveryOrderActivity in the task
				// instead of stacking another copy over them.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			} else {
				IntentHelper.openTableList(fragment.activity);
			}
		} else if ("3".equals(serviceStatus)) {
			Toast.makeText(fragment.activity, R.string.loginPasswordError,
					Toast.LENGTH_LONG).show();
		} else if ("2".equals(serviceStatus)) {
			Toast.makeText(fragment.activity, R.string.loginAccountsError,
					Toast.LENGTH_LONG).show();
		} else if ("4".equals(serviceStatus)) {
			Toast.makeText(fragment.activity, R.string.settingModeError,
					Toast.LENGTH_LONG).show();
		} else {
			// Only this fallback branch marks the server disconnected; statuses 2, 3 and 4 leave
			// the connection label as it was.
			fragment.connectText.setText(R.string.serverDisconnected);
			if ("9".equals(serviceStatus)) {
				Toast.makeText(fragment.activity, R.string.errorServerExcetpion,
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(fragment.activity, R.string.errorServer,
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
