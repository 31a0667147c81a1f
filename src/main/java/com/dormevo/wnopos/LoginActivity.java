package com.dormevo.wnopos;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.dormevo.common.dialog.MessageDialog;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.b.SimpleTask;
import com.dormevo.wnopos.dialog.ProductRegistrationDialog;
import com.dormevo.wnopos.fragment.LoginFragment;
import com.dormevo.wnopos.util.AppPreferences;
import com.google.android.vending.licensing.LicenseChecker;

/**
 * The launcher. Checks the license first and shows the PIN login only once it passes.
 */
public class LoginActivity extends AppCompatActivity {

	private static final int MENU_REGISTER = Menu.FIRST;

	LicenseManager licenseManager;
	private AppPreferences settings;
	private LicenseChecker licenseChecker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = new AppPreferences(this);
		licenseManager = new LicenseManager(settings);

		// Both go to the serial executor: the serial number is validated before the license is
		// checked.
		new SimpleTask(new LicenseValidationTask(this)).execute();
		new ProgressDialogTask(new LicenseCheckTask(this), this).execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (licenseChecker != null) {
			licenseChecker.onDestroy();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_REGISTER, Menu.NONE, R.string.prefRegisterTitle);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_REGISTER) {
			showRegistration();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Puts the PIN login on screen.
	 */
	void showLogin() {
		if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(android.R.id.content, new LoginFragment()).commitAllowingStateLoss();
		}
	}

	/**
	 * Shows in the action bar whether this device is registered.
	 */
	void updateLicenseInfo() {
		if (getSupportActionBar() != null) {
			getSupportActionBar().setSubtitle(TextUtils.isEmpty(licenseManager.getLicenseKey()) ? null
					: getString(R.string.dlgTitleRegisted));
		}
	}

	/**
	 * Stores the current license in the preferences.
	 */
	void saveLicenseState() {
		settings.saveLicense(licenseManager.getLicense());
	}

	/**
	 * No activation key is stored: the license must come from Google Play.
	 */
	void startPlayLicenseCheck() {
		licenseChecker = new LicenseChecker(this);
		retryLicenseCheck();
	}

	/**
	 * Asks Google Play for the license again.
	 */
	void retryLicenseCheck() {
		licenseChecker.checkAccess(new LicenseCallback(this, (byte) 0));
	}

	/**
	 * Shows why the app may not be used. Retry checks again; leaving closes the login screen.
	 */
	void showLicenseMessage(String message) {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setMessage(message);
		dialog.setRetryListener(new LoginRetryListener(this));
		dialog.setFinishListener(new LoginResultListener(this, false));
		dialog.setOnKeyListener(new LoginKeyListener(this, dialog));
		dialog.show();
	}

	/**
	 * Registers this device with an activation key.
	 */
	private void showRegistration() {
		ProductRegistrationDialog dialog = new ProductRegistrationDialog(this,
				licenseManager.getLicense());
		dialog.setRegisterListener(new LicenseActivationListener(this, dialog));
		dialog.show();
	}
}
