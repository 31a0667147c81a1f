package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.ResultListener;

/**
 * A {@link ResultListener} listener that saves the server IP and checks the
 * server connection.
 */
final class ServerIpCallback implements ResultListener {

	private LoginFragment fragment;

	public ServerIpCallback(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result) {
		// A result that is not a String throws ClassCastException here. The IP is saved under
		// "serverIp" before the connection check starts.
		String ip = (String) result;
		fragment.settings.putString("serverIp", ip);
		// get server connection status
		new ProgressDialogTask(new ServerStatusTask(fragment),
				fragment.activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}
}
