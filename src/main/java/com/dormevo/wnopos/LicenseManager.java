package com.dormevo.wnopos;

import com.dormevo.product.bean.License;
import com.dormevo.wnopos.util.AppPreferences;

/**
 * Holds the license of the login screen. It is read from the preferences once; setLicense only
 * replaces it in memory, LoginActivity.saveLicenseState stores it.
 */
final class LicenseManager {
	private final AppPreferences settings;
	private License license;

	LicenseManager(AppPreferences settings) {
		this.settings = settings;
		this.license = settings.getLicense();
	}

	License getLicense() {
		return license;
	}

	void setLicense(License license) {
		this.license = license;
	}

	/**
	 * The activation key that registered this device, empty when there is none.
	 */
	String getLicenseKey() {
		return license.getActivationKey();
	}

	/**
	 * Drops the activation key, here and in the preferences.
	 */
	void clearLicense() {
		license.setActivationKey("");
		settings.saveLicense(license);
	}
}
