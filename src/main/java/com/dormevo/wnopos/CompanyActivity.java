/*
 * Shows the company profile in CompanyFragment and holds the CompanyService and AppPreferences
 * that its getters expose. It detects a two-pane layout from a visible detail frame and pops its
 * back stack on home only in single-pane mode. It forwards activity results for request codes 10
 * and 2 to the fragment in the content container.
 */
package com.dormevo.wnopos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;

import com.dormevo.wnopos.facade.CompanyService;
import com.dormevo.wnopos.fragment.CompanyFragment;
import com.dormevo.wnopos.util.AppPreferences;

/**
 * Company Profile activity.
 */
public class CompanyActivity extends POSActivity {

	private boolean detailShown;

	/**
	 * Current fragment manager.
	 */
	private FragmentManager fragmentManager;

	private CompanyService companyHelper;

	private AppPreferences settings3;

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(R.string.prefProfileTitle);

		setContentView(R.layout.activity_fragment);

		View detailFrame = findViewById(R.id.detailFragment);
		// A detail frame that exists and is visible marks the two-pane layout.
		detailShown = detailFrame != null && detailFrame.getVisibility() == View.VISIBLE;

		// get fragment manager.
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		// set layout replace contentFragment layout.
		CompanyFragment settingFragment = new CompanyFragment();
		// The profile fragment is placed on every onCreate, including recreations, and without a
		// back stack entry.
		fragmentTransaction.replace(R.id.contentFragment, settingFragment);
		fragmentTransaction.commit();

		companyHelper = new CompanyService(this);
		settings3 = new AppPreferences(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// In two-pane mode, or with an empty back stack, the event goes to the superclass.
			if (!detailShown && fragmentManager.getBackStackEntryCount() > 0) {
				fragmentManager.popBackStack();
				return true;
			}
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request codes 10 and 2 are forwarded, both in the same way; other results are
		// dropped without calling the superclass.
		if (requestCode == 10) {
			Fragment fragment = fragmentManager.findFragmentById(R.id.contentFragment);
			if (fragment != null) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}

		} else if (requestCode == 2) {
			Fragment fragment = fragmentManager.findFragmentById(R.id.contentFragment);
			if (fragment != null) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Get company helper.
	 * 
	 * @return company helper.
	 */
	public final CompanyService getCompanyService() {
		return companyHelper;
	}

	public final AppPreferences getPreferences() {
		return settings3;
	}

}
