/*
 * Checks whether the server can be reached and shows the answer on LoginFragment's connection
 * label: doWork stores the ServerFacade response, and onWorkFinished marks the label connected on
 * status "1", otherwise disconnected.
 */
package com.dormevo.wnopos.fragment;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.service.ServerFacade;

import java.util.Map;

/**
 * A {@link TaskCallback} to get server status. Server manager is connected or
 * not.
 */
final class ServerStatusTask implements TaskCallback {
	private Map<String, Object> result;
	private ServerFacade serverHelper;

	private LoginFragment fragment;
	public ServerStatusTask(LoginFragment fragment) {
		this.fragment = fragment;
		serverHelper = new ServerFacade(fragment.activity);
	}

	@Override
	public void doWork() {
		result = serverHelper.checkConnection();
	}

	@Override
	public void onWorkFinished() {
		String serviceStatus = (String) result.get("serviceStatus");
		if ("1".equals(serviceStatus)) {
			while (true) {
				fragment.connectText.setText(R.string.serverConnected);
				break;
			}
		} else {
			fragment.connectText.setText(R.string.serverDisconnected);
			// Besides the label, failures show a toast that tells status "9" apart from every
			// other value.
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
