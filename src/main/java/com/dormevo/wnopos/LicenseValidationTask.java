/*
 * Looks up the stored license's serial number with the server. On status 1 it clears the stored
 * license when no license comes back, or when the returned one has an activation key but is
 * disabled. Other statuses change nothing, and onWorkFinished does nothing.
 */
package com.dormevo.wnopos;

import android.text.TextUtils;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.bean.License;
import com.dormevo.product.service.LicenseService;

import java.util.Map;

final class LicenseValidationTask implements TaskCallback {
	final LoginActivity activity;

	LicenseValidationTask(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public final void doWork() {
		Map<String, Object> response = (new LicenseService())
				.checkSerialNumber(activity.licenseManager.getLicense()
						.getSerialNumber());
		String status = (String) response.get("serviceStatus");
		License license = (License) response.get("serviceData");
		if ("1".equals(status)) {
			// drop a license that is unknown or has been disabled
			if (license == null
					|| (!TextUtils.isEmpty(license.getActivationKey()) && !license
							.isEnable())) {
				activity.licenseManager.clearLicense();
			}
		}
	}

	@Override
	public final void onWorkFinished() {
	}
}
