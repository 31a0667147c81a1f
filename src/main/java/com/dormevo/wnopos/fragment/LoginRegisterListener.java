/*
 * Once the registration dialog reports a license, starts a LicenseCallback for the LoginFragment
 * with that license. The callback runs in a ProgressDialogTask on the fragment's activity, using
 * the AsyncTask thread pool.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.bean.License;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.RegisterListener;

final class LoginRegisterListener implements RegisterListener {

	final LoginFragment owner;
	
	LoginRegisterListener(LoginFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onRegistered(License license) {
		ProgressDialogTask licenseTask = new ProgressDialogTask(new LicenseCallback(owner, license),
				owner.activity, (byte) 0);
		licenseTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);

	}
}
