/*
 * Looks up the work time for the password entered on LoginFragment and opens the punch dialog with
 * the controls that fit it. doWork stores the facade's map; onWorkFinished reads serviceStatus and
 * serviceData, chooses four visibility values from the punch status and passes them to
 * LoginFragment.showPunchDialog along with the WorkTime.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.WorkTime;
import com.dormevo.wnopos.service.WorkTimeFacade;

import java.util.Map;

/**
 * A {@link TaskCallback} to get the user's work time and show the matching
 * punch buttons.
 */
final class PunchCallback implements TaskCallback {
	private Map<String, Object> result;
	private WorkTimeFacade workTimeHelper;
	private LoginFragment fragment;
	
	public PunchCallback(LoginFragment fragment) {
		this.fragment = fragment;
		
		workTimeHelper = new WorkTimeFacade(fragment.activity);
	}
	
	@Override
	public void doWork() {
		result=workTimeHelper.findWorkTime(fragment.password);
	}

	@Override
	public void onWorkFinished() {
		String serviceStatus = (String) result.get("serviceStatus");
		WorkTime workTime = (WorkTime) result.get("serviceData");
		if ("1".equals(serviceStatus)) {
			// Example: status 1, which PunchTask sets after punch in or break end, makes the
			// second and fourth values VISIBLE; any status other than 0, 1 or 2 shows no dialog.
			switch (workTime.getPunchStatus()) {
			case 0:
				// not punched in yet
				LoginFragment.showPunchDialog(fragment, View.VISIBLE, View.GONE, View.GONE, View.GONE, workTime);
				break;
			case 1:
				// punched in
				LoginFragment.showPunchDialog(fragment, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, workTime);
				break;
			case 2:
				// on break
				LoginFragment.showPunchDialog(fragment, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, workTime);
				break;
			default:
				break;
			}
			// The password is cleared only after a successful lookup, and only when
			// remember-password is off.
			if(!fragment.settings.isRememberPassword()){
				fragment.clearPassword();
			}
		} else if ("3".equals(serviceStatus)) {
			Toast.makeText(fragment.activity, R.string.loginPasswordError,
					Toast.LENGTH_LONG).show();
		} else if ("2".equals(serviceStatus)) {
			Toast.makeText(fragment.activity, R.string.loginAccountsError,
					Toast.LENGTH_LONG).show();
		} else if ("4".equals(serviceStatus)) {
			Toast.makeText(fragment.activity, R.string.settingModeError,
					Toast.LENGTH_LONG).show();
		} else {
			// Unlike LoginCallback, failures here leave the connection label unchanged.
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
