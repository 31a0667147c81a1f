/*
 * Shows a license's stored registration details and the device serial number in a form, and locks
 * the form when an activation key is already stored. On the register button, it checks the key,
 * user name and email in that order and stops at the first failure, putting an error and focus on
 * that field. Only when all three checks pass are the typed values written into the License and
 * the same object handed to the RegisterListener. The buy button opens a market URI built from a
 * string resource.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevo.product.bean.License;
import com.dormevo.product.util.ValidationPatterns;
import com.dormevo.wnopos.R;

/**
 * Dialog which show Product information and handle product registration.
 */
public final class ProductRegistrationDialog extends TitledDialog implements View.OnClickListener {

	/**
	 * The same instance is filled from the form and passed to onRegistered, so a caller holding it
	 * sees the new values.
	 */
	private License license;
	/**
	 * If this is null, a valid registration is still written into the license, but nothing is
	 * notified.
	 */
	private RegisterListener registerListener;
	private BackPressedListener backPressedListener;

	private EditText activationKeyField;
	private EditText userNameField;
	private EditText emailField;
	private EditText phoneField;
	private EditText websiteField;
	private TextView licenseMsgView;
	private TextView deviceIdView;

	private Button registerButton;
	private Button buyButton;

	/**
	 * The license must be non-null, because its getters are called while the views are filled.
	 */
	public ProductRegistrationDialog(Context context, License license) {
		super(context, R.layout.dialog_product_registration);
		setTitle(R.string.dlgTitleRegistration);
		setCancelable(true);

		this.license = license;
		// Find Views
		registerButton = (Button) findViewById(R.id.btnRegister);
		registerButton.setOnClickListener(this);
		buyButton = (Button) findViewById(R.id.btnBuy);
		buyButton.setOnClickListener(this);
		deviceIdView = (TextView) findViewById(R.id.tvDeviceId);
		licenseMsgView = (TextView) findViewById(R.id.tvLicenseMsg);
		activationKeyField = (EditText) findViewById(R.id.etKey);
		userNameField = (EditText) findViewById(R.id.etUserName);
		emailField = (EditText) findViewById(R.id.etEmail);
		phoneField = (EditText) findViewById(R.id.etPhone);
		websiteField = (EditText) findViewById(R.id.etWebsite);

		// update views data
		activationKeyField.setText(this.license.getActivationKey());
		userNameField.setText(this.license.getUserName());
		phoneField.setText(this.license.getPhone());
		emailField.setText(this.license.getEmail());
		websiteField.setText(this.license.getWebsite());
		// The label and serial number are joined with a single space, giving the label text, a
		// space, then the serial.
		deviceIdView.setText(resources.getString(R.string.serialNumber) + " "
				+ this.license.getSerialNumber());

		// If not empty, mean registered has succeeded before
		// disable button and input field
		if (!TextUtils.isEmpty(this.license.getActivationKey())) {
			// A non-empty stored key counts as a finished registration, so both buttons are hidden
			// and every field is disabled; gone buttons cannot reach onClick.
			registerButton.setVisibility(View.GONE);
			buyButton.setVisibility(View.GONE);
			activationKeyField.setEnabled(false);
			userNameField.setEnabled(false);
			phoneField.setEnabled(false);
			emailField.setEnabled(false);
			websiteField.setEnabled(false);
			setTitle(R.string.dlgTitleRegisted);
			licenseMsgView.setText(R.string.licenseRegisteredMsg);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == registerButton) {
			String key = activationKeyField.getText().toString();
			String userName = userNameField.getText().toString();
			String email = emailField.getText().toString();
			String phone = phoneField.getText().toString();
			String website = websiteField.getText().toString();
			// Stays true only if every nested check below passes.
			boolean isValidate = true;

			// validate input
			if (TextUtils.isEmpty(key)) {
				// The checks are nested, so only the first failing field gets an error and focus,
				// and later fields keep any error left from an earlier click.
				isValidate = false;
				activationKeyField.setError(resources.getString(R.string.errorEmpty));
				activationKeyField.requestFocus();
			} else {
				// Clears an error from an earlier click once this field passes.
				activationKeyField.setError(null);
				if (TextUtils.isEmpty(userName)) {
					isValidate = false;
					userNameField.setError(resources.getString(R.string.errorEmpty));
					userNameField.requestFocus();
				} else {
					userNameField.setError(null);
					if (TextUtils.isEmpty(email)) {
						isValidate = false;
						emailField.setError(resources.getString(R.string.errorEmpty));
						emailField.requestFocus();
					} else {
						emailField.setError(null);
						// matches() requires the whole email to fit EMAIL_PATTERN, not just a part
						// of it.
						if (!email.equals("") && !ValidationPatterns.EMAIL_PATTERN.matcher(email).matches()) {
							isValidate = false;
							emailField.setError(resources.getString(R.string.errorEmailFormatError));
							emailField.requestFocus();
						} else {
							emailField.setError(null);
							// The license changes only after the key, user name and email all
							// pass; phone and website may be empty and are stored as typed.
							license.setActivationKey(key);
							license.setUserName(userName);
							license.setEmail(email);
							license.setPhone(phone);
							license.setWebsite(website);
						}
					}
				}
			}

			if (isValidate && registerListener != null) {
				registerListener.onRegistered(license);
			}
		} else if (v == buyButton) {
			// If no installed app handles market: URIs, startActivity throws
			// ActivityNotFoundException.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://" + resources.getString(R.string.payUrl)));
			context.startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		// Back press only dismisses the dialog and does not call the RegisterListener.
		dismiss();
		if (this.backPressedListener != null) {
			BackPressedListener backPressedListener = this.backPressedListener;
		}
	}

	/**
	 * Replaces any earlier listener; passing null stops notifications.
	 */
	public void setRegisterListener(RegisterListener registerListener) {
		this.registerListener = registerListener;
	}
}
