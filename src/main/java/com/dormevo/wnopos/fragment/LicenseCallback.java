/*
 * Validates a license for LoginFragment through its checker and reacts to the result: doWork
 * stores the map from checkLicense, and onWorkFinished reads its serviceStatus, so it depends on
 * doWork running first.
 */
package com.dormevo.wnopos.fragment;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.bean.License;
import com.dormevo.wnopos.R;

import java.util.Map;

/**
 * A {@link TaskCallback} to get license information.
 */
final class LicenseCallback implements TaskCallback {

	private Map<String, Object> result;
	private License license;

	private LoginFragment fragment;

	public LicenseCallback(LoginFragment fragment, License license) {
		this.fragment = fragment;
		this.license = license;
	}

	@Override
	public void doWork() {
		result = fragment.checker.checkLicense(license);
	}

	@Override
	public void onWorkFinished() {
		String serviceStatus = (String) result.get("serviceStatus");
		if ("1".equals(serviceStatus)) {
			// The license saved is the one returned in serviceData, not the one sent; this local
			// shadows the field.
			License license = (License) result.get("serviceData");
			while (true) {
				// Validated license successful, save it
				fragment.settings.saveLicense(license);
				break;
			}
		} else if("90".equals(serviceStatus)){
			// Status "90" gets its own short toast built from the application context; "9" and all
			// other non-success values get long toasts.
			Toast.makeText(fragment.activity.getApplicationContext(), fragment.activity.getString(R.string.errorKey), Toast.LENGTH_SHORT).show();
		}else if ("9".equals(serviceStatus)) {
			Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
		}
	}
}
