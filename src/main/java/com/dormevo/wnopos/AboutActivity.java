/*
 * Shows the application name with its version, centred in a plain TextView built in code.
 */
package com.dormevo.wnopos;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import org.acra.ACRA;

/**
 * Shows the name and version of the application.
 */
public class AboutActivity extends POSActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the package lookup fails, the version stays empty and the exception goes to the ACRA
		// error reporter rather than stopping the screen.
		String versionName = "";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			ACRA.getErrorReporter().handleException(e);
		}
		TextView view = new TextView(this);
		view.setGravity(Gravity.CENTER);
		view.setText(getString(R.string.dormevo_app_name) + "\n" + getString(R.string.version, versionName));
		setContentView(view);
	}
}
