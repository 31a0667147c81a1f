/*
 * Hosts the cash screens in one content container. onCreate puts the pay in/out list there, and
 * showCashInOutFragment and showCloseOutFragment replace it with the cash history or with one
 * close out's detail, each pushed onto the back stack. Back and home pop that stack and finish the
 * activity when only the first entry remains. The getters expose the two facades and the inherited
 * date and time formats.
 */
package com.dormevo.wnopos;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.dormevo.wnopos.bean.CashCloseOut;
import com.dormevo.wnopos.facade.CashCloseOutFacade;
import com.dormevo.wnopos.facade.PayInOutHelper;
import com.dormevo.wnopos.fragment.CashHistoryDetailFragment;
import com.dormevo.wnopos.fragment.CashHistoryFragment;
import com.dormevo.wnopos.fragment.CashInOutListFragment;

/**
 * Activity hosting the pay in/out list, the cash history and the close out detail.
 */
public class CashInOutActivity extends POSActivity {

	private FragmentManager fragmentManager;
	private CashHistoryFragment cashInOutFragment;
	private CashInOutListFragment payInFragment;


	private PayInOutHelper payInOutHelper;
	private CashCloseOutFacade cashDataHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.titlePayInOut);
		setContentView(R.layout.activity_fragment);

		// init dbHelper
		payInOutHelper = new PayInOutHelper(this);
		cashDataHelper = new CashCloseOutFacade(this);
		fragmentManager = getSupportFragmentManager();
		// After a recreation the fragment manager restores the fragments, so the list is added
		// only on a fresh start.
		if (savedInstanceState == null) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		payInFragment = new CashInOutListFragment();
		fragmentTransaction.replace(R.id.contentFragment, payInFragment);
		// The list also goes on the back stack, so the count is 1 at the root, which back handling
		// treats as the signal to finish.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
		}

	}

	public final void showCashInOutFragment() {
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		cashInOutFragment = new CashHistoryFragment();
		fragmentTransaction.replace(R.id.contentFragment, cashInOutFragment);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}

	public final void showCloseOutFragment(CashCloseOut cashCloseOut) {
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		CashHistoryDetailFragment cashCloseOutFragment = new CashHistoryDetailFragment();
		Bundle arguments = new Bundle();
		// The record goes into the detail fragment's arguments under "closeOut".
		arguments.putParcelable("closeOut", cashCloseOut);
		cashCloseOutFragment.setArguments(arguments);
		fragmentTransaction.replace(R.id.contentFragment, cashCloseOutFragment);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}

	

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// On the root entry the activity finishes, but the method still falls through to
			// return false; deeper entries are popped and the event is consumed.
			if (fragmentManager.getBackStackEntryCount() == 1) {
				finish();
			} else if (fragmentManager.getBackStackEntryCount() > 0) {
				fragmentManager.popBackStack();
				return true;
			}

		}
		return false;
	}

	@Override
	public void onBackPressed() {
		if (fragmentManager.getBackStackEntryCount() == 1) {
			finish();
		} else if (fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStack();
		}
	}

	public final PayInOutHelper getPayInOutHelper() {
		return payInOutHelper;
	}

	public final CashCloseOutFacade getCashDataHelper() {
		return cashDataHelper;
	}

	public final String getDateFormat() {
		return settings.getDateFormat();
	}

	public final String getTimeFormat() {
		return settings.getTimeFormat();
	}
	
	
}
