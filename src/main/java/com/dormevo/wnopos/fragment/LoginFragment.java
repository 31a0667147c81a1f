/*
 * Drives a digit-pad login screen: number buttons build a password of up to six characters shown
 * in an EditText. Once a password is present, the login and punch buttons each start a
 * ProgressDialogTask with their own callback. Preferences created in onCreate supply the server
 * address, remembered password and display formats. onResume restores the password and starts a
 * one-second clock Timer and a server status task, and onPause stops the Timer. Two static helpers
 * let callbacks open the punch dialog with chosen button visibilities and store a logged-in user
 * in the application session and preferences.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.product.service.LicenseService;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.product.util.NetworkUtil;
import com.dormevo.wnopos.LoginActivity;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.User;
import com.dormevo.wnopos.bean.WorkTime;
import com.dormevo.wnopos.dialog.ProductRegistrationDialog;
import com.dormevo.wnopos.dialog.PunchConfirmDialog;
import com.dormevo.wnopos.dialog.ServerIpDialog;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.DateUtil;

import java.util.Map;
import java.util.Timer;

import org.acra.ACRA;

/**
 * Login Screen for Operation system.
 */
public final class LoginFragment extends Fragment implements View.OnClickListener {

	/**
	 * Set in onAttach, which runs before onCreate and onCreateView; both use it as a Context.
	 */
	LoginActivity activity;

	/**
	 * password entered by user.
	 */
	String password = "";
	/**
	 * True only between a restore in onCreate and the next onResume, so that resume keeps the
	 * restored password instead of clearing it.
	 */
	private boolean passwordRestored;
	AppPreferences settings;
	/**
	 * Read by saveLoginUser, so it must be set before that helper is called.
	 */
	User user;
	TextView connectText;
	TextView currentTimeText;

	private Button number0Button;
	private Button number1Button;
	private Button number2Button;
	private Button number3Button;
	private Button number4Button;
	private Button number5Button;
	private Button number6Button;
	private Button number7Button;
	private Button number8Button;
	private Button number9Button;
	private ImageButton clearButton;
	private Button loginButton;
	private Button punchButton;
	private EditText passwordField;
	private ImageView backIcon;
	private TextView passwordHint;
	private TextView loginHint;
	private TextView versionText;
	private TextView registerText;
	private View rootView;

	/**
	 * A new Timer is created in each onResume, since a cancelled java.util.Timer cannot take new
	 * tasks, and it is cancelled in onPause.
	 */
	private Timer timer;

	LicenseService checker;

	/**
	 * Show the punch dialog with the given visibility of its four buttons.
	 */
	static void showPunchDialog(LoginFragment fragment, int punchInVisibility, int startBreakVisibility,
			int endBreakVisibility, int punchOutVisibility, WorkTime workTime) {
		// Builds a fresh PunchConfirmDialog on each call. Its four buttons always get the same
		// labels and listeners; only their visibility varies with the arguments.
		PunchConfirmDialog dialog = new PunchConfirmDialog(fragment.activity);
		// With no punch-in recorded, the title shows the current date and time; otherwise it shows
		// the punch-in time. Both use the preference formats.
		if (workTime.getPunchIn() == null) {
			dialog.titleView.setText(fragment.getResources().getString(R.string.lbCurrentTime)
					+ DateUtil.formatDateTime(DateFormatUtil.getCurrentDateTime(),
							fragment.settings.getDateFormat(), fragment.settings.getTimeFormat()));
		} else {
			dialog.titleView.setText(fragment.getResources().getString(R.string.lbPunchInM)
					+ DateUtil.formatDateTime(workTime.getPunchIn(),
							fragment.settings.getDateFormat(), fragment.settings.getTimeFormat()));
		}
		dialog.firstButton.setText(fragment.getResources().getString(R.string.btnPunchIn));
		dialog.secondButton.setText(fragment.getResources().getString(R.string.btnStartBreak));
		dialog.thirdButton.setText(fragment.getResources().getString(R.string.btnEndBreak));
		dialog.fourthButton.setText(fragment.getResources().getString(R.string.btnPunchOut));
		dialog.firstButton.setVisibility(punchInVisibility);
		dialog.secondButton.setVisibility(startBreakVisibility);
		dialog.thirdButton.setVisibility(endBreakVisibility);
		dialog.fourthButton.setVisibility(punchOutVisibility);
		// Each listener receives the same fragment and WorkTime, so the chosen action works on the
		// record this dialog was opened for.
		dialog.setFirstListener(new PunchInListener(fragment, workTime));
		dialog.setSecondListener(new StartBreakListener(fragment, workTime));
		dialog.setThirdListener(new EndBreakListener(fragment, workTime));
		dialog.setFourthListener(new PunchOutListener(fragment, workTime));
		dialog.show();
	}

	/**
	 * Store the logged in user in the application and preferences.
	 */
	static void saveLoginUser(LoginFragment fragment, Map map) {
		((POSApp) fragment.activity.getApplicationContext()).setSession(fragment.user, map);
		// Account and role are written every time. The password is stored only when
		// remember-password is on, and onResume later loads it from there.
		fragment.settings.putString("pref_user_account", fragment.user.getAccount());
		fragment.settings.setPrefValue("pref_user_role", fragment.user.getRole());
		if (fragment.settings.isRememberPassword()) {
			fragment.settings.putString("pref_user_password", fragment.user.getPassword());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preferences are built from the activity set in onAttach, and onCreateView and onResume
		// read them.
		settings = new AppPreferences(activity);
		checker = new LicenseService();
		// When no server address is stored yet, a default one is written so the status check in
		// onResume has a target.
		if (TextUtils.isEmpty(settings.getServerIp())) {
			settings.putString("serverIp", "203.0.113.40");
		}

		// A restored instance takes the password saved by onSaveInstanceState and raises the flag
		// so onResume does not wipe it.
		if (savedInstanceState != null) {
			password = savedInstanceState.getString("bundlePasswrd");
			passwordRestored = true;
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the field's text under the key that onCreate reads back.
		outState.putString("bundlePasswrd",
				passwordField.getText().toString());
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();

		timer = new Timer();
		// The first tick comes after one second, then one every second.
		timer.schedule(new ClockTimerTask(this), 1000L, 1000L);

		// check server ip
		if (!TextUtils.isEmpty(settings.getServerIp())) {
			// Checks the server through ServerStatusTask whenever an address is stored.
			ProgressDialogTask punchTask = new ProgressDialogTask(new ServerStatusTask(this), activity, (byte) 0);
			punchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
		}

		// The password comes from the remembered preference first, then from a value restored in
		// onCreate, else it is empty. For example, with remember off and no restore, a typed "123"
		// is cleared on resume.
		if (settings.isRememberPassword()) {
			password = settings.getUserPassword();
		} else if (!passwordRestored) {
			password = "";
		}
		// Reset so that the next resume without a fresh restore clears the password again.
		passwordRestored = false;

		// set the screen based on whether have password or not
		if (!password.equals("")) {
			// A non-empty password hides the hint and shows the back icon, matching what
			// showPasswordDots does while typing.
			passwordHint.setVisibility(View.GONE);
			backIcon.setVisibility(View.VISIBLE);
			passwordField.setText(password);
		} else {
			clearPassword();
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (LoginActivity) activity;
	}

	/**
	 * This method will check password enter by user is not empty or not.
	 */
	private boolean checkPasswordEntered() {
		// Returns false and shows a toast only when the password is empty. Login and punch both
		// call this before starting their tasks.
		boolean valid = false;
		if (password.equals("")) {
			Toast.makeText(activity, R.string.loginPasswordEmpty, Toast.LENGTH_SHORT).show();
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Clear password.
	 */
	void clearPassword() {
		// Resets the field, the stored password, and the hint and back icon together so they stay
		// in step.
		passwordField.setText("");
		password = "";
		passwordHint.setVisibility(View.VISIBLE);
		backIcon.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.number_1 :
				// Each digit key appends only while the password is shorter than six, so "12345"
				// plus 6 gives "123456" and further presses are ignored.
				if (password.length() < 6) {
					password = password + "1";
					passwordField.setText(password);
					showPasswordDots();
				}
				break;
			case R.id.number_2 :
				if (password.length() < 6) {
					password = password + "2";
					passwordField.setText(password);
					showPasswordDots();
				}
				break;
			case R.id.number_3 :
				if (password.length() < 6) {
					password = password + "3";
					passwordField.setText(password);
					showPasswordDots();
				}
				break;
			case R.id.number_4 :
				if (password.length() < 6) {
					password = password + "4";
					passwordField.setText(password);
					showPasswordDots();
				}
				break;
			case R.id.number_5 :
				if (password.length() < 6) {
					password = password + "5";
					passwordField.setText(password);
					showPasswordDots();
				}
				break;
			case R.id.number_6 :
				if (password.length() < 6) {
					password = password + "6";
					passwordField.setText(password);
					showPasswordDots();
				}
				break;
			case R.id.number_7 :
				if (password.length() < 6) {
					password = password + "7";
					passwordField.setText(password);
					showPasswordDots();
				}
				break;
			case R.id.number_8 :
				if (password.length() < 6) {
					password = password + "8";
					passwordField.setText(password);
					showPasswordDots();
				}
				break;
			case R.id.number_9 :
				if (password.length() < 6) {
					password = password + "9";
					passwordField.setText(password);
					showPasswordDots();
				}
				break;
			case R.id.number_0 :
				if (password.length() < 6) {
					password = password + "0";
					passwordField.setText(password);
					showPasswordDots();
				}
				break;
			case R.id.btnConnect :
				// The server address dialog opens only when the device is online. It starts with
				// the stored address and passes a confirm to ServerIpCallback.
				if (!NetworkUtil.isOnline(activity)) {
					Toast.makeText(activity, activity.getString(R.string.msgNotConnected),
							Toast.LENGTH_LONG).show();
				} else {
					ServerIpDialog dialog = new ServerIpDialog(activity, settings.getServerIp());
					dialog.setTitle(getString(R.string.dlgTitleServerIp));
					dialog.setConfirmListener(new ServerIpCallback(this));
					dialog.show();
				}
				break;
			case R.id.tvRegister :
				// The registration dialog starts from the stored license and hands a registration
				// to LoginRegisterListener.
				ProductRegistrationDialog d = new ProductRegistrationDialog(activity,
						settings.getLicense());
				d.setRegisterListener(new LoginRegisterListener(this));
				d.show();
				break;
			case R.id.btnBack :
				clearPassword();
				break;
			case R.id.numberClear :
				// Deletes the last character, so "123" becomes "12". On an empty password it does
				// nothing, and reaching empty brings the hint back.
				if (password.length() != 0) {
					password = password.substring(0, password.length() - 1);
					// refresh textView
					passwordField.setText(password);
					if (password.length() == 0) {
						passwordHint.setVisibility(View.VISIBLE);
						backIcon.setVisibility(View.GONE);
					}

				}
				break;
			case R.id.btnPunch :
				// Punch and login differ only in the callback given to the task, and both need a
				// non-empty password.
				if (checkPasswordEntered()) {
					ProgressDialogTask punchTask = new ProgressDialogTask(new PunchCallback(this), activity);
					punchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
				}
				break;

			case R.id.btnLogin :
				if (checkPasswordEntered()) {
					ProgressDialogTask loginTask = new ProgressDialogTask(new LoginCallback(this), activity);
					loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
				}
				break;

			default :
				break;
		}
	}

	/**
	 * Show the password Dots.
	 */
	private void showPasswordDots() {
		passwordHint.setVisibility(View.GONE);
		backIcon.setVisibility(View.VISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Every view used by onClick and onResume is looked up here, so they are ready before
		// onResume runs.
		rootView = inflater.inflate(R.layout.fragment_login, container, false);

		number1Button = (Button) rootView.findViewById(R.id.number_1);
		number2Button = (Button) rootView.findViewById(R.id.number_2);
		number3Button = (Button) rootView.findViewById(R.id.number_3);
		number4Button = (Button) rootView.findViewById(R.id.number_4);
		number5Button = (Button) rootView.findViewById(R.id.number_5);
		number6Button = (Button) rootView.findViewById(R.id.number_6);
		number7Button = (Button) rootView.findViewById(R.id.number_7);
		number8Button = (Button) rootView.findViewById(R.id.number_8);
		number9Button = (Button) rootView.findViewById(R.id.number_9);
		number0Button = (Button) rootView.findViewById(R.id.number_0);
		clearButton = (ImageButton) rootView.findViewById(R.id.numberClear);
		loginButton = (Button) rootView.findViewById(R.id.btnLogin);
		connectText = (TextView) rootView.findViewById(R.id.btnConnect);
		passwordField = (EditText) rootView.findViewById(R.id.edPassword);
		backIcon = (ImageView) rootView.findViewById(R.id.btnBack);
		currentTimeText = (TextView) rootView.findViewById(R.id.showCurrTime);
		punchButton = (Button) rootView.findViewById(R.id.btnPunch);
		passwordHint = (TextView) rootView.findViewById(R.id.pwdHint);
		registerText = (TextView) rootView.findViewById(R.id.tvRegister);
		versionText = (TextView) rootView.findViewById(R.id.tvVersion);
		loginHint = (TextView) rootView.findViewById(R.id.tvLoginHint);

		// add on click listener
		number1Button.setOnClickListener(this);
		number2Button.setOnClickListener(this);
		number3Button.setOnClickListener(this);
		number4Button.setOnClickListener(this);
		number5Button.setOnClickListener(this);
		number6Button.setOnClickListener(this);
		number7Button.setOnClickListener(this);
		number8Button.setOnClickListener(this);
		number9Button.setOnClickListener(this);
		number0Button.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		punchButton.setOnClickListener(this);
		connectText.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		registerText.setOnClickListener(this);

		// The clear button, server link and register link start hidden and the punch button starts
		// visible. The login hint shows only when the show-default-account preference is on.
		clearButton.setVisibility(View.GONE);
		punchButton.setVisibility(View.VISIBLE);
		if (!settings.isShowDefaultAccount()) {
			loginHint.setVisibility(View.GONE);
		}

		connectText.setVisibility(View.GONE);

		registerText.setVisibility(View.GONE);

		// Shown when the package lookup fails; the failure is also reported to ACRA.
		String version = "1.0.0";
		try {
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			ACRA.getErrorReporter().handleException(e);// 自动错误分析页面
			e.printStackTrace();
		}
		String str = String.format(getString(R.string.version), version);
		versionText.setText(str);
		// The register label is wrapped in an underline tag and rendered through Html.fromHtml.
		String str2 = "<u>" + getString(R.string.prefRegisterTitle) + "</u>";
		registerText.setText(Html.fromHtml(str2));

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the clock ticks so they do not run while the fragment is paused.
		if (timer != null) {
			timer.cancel();
		}
	}
}
