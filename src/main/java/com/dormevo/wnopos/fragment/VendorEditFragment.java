/*
 * Form for adding, editing or deleting an inventory vendor. An "inventoryVendor" argument selects
 * edit mode 0, with the fields filled and the delete button shown; without one, add mode 1 starts
 * from an empty vendor. The save button checks the required fields, the email format and, where
 * needed, name uniqueness against the activity's vendors, then copies the form into vendor. The
 * delete button sets mode 2. Both buttons start VendorSaveTask, which picks the service call by
 * mode.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.ValidationPatterns;
import com.dormevo.wnopos.InventoryActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.InventoryVendor;
import com.dormevo.wnopos.facade.InventoryFacade;

import java.util.List;

/**
 * Vendor edit fragment.
 * 
 */
public final class VendorEditFragment extends Fragment implements View.OnClickListener {

	
	InventoryActivity activity;
	InventoryFacade service;

	private EditText contactEdit;
	private EditText companyEdit;
	private EditText phoneEdit;
	private EditText emailEdit;
	private EditText addressEdit;
	private Button saveButton;
	private Button deleteButton;

	/**
	 * Company name at load time in edit mode; keeping it unchanged skips the duplicate check, so a
	 * vendor never clashes with itself.
	 */
	private String originalCompany;

	/**
	 * Filled from the form in onClick and read by VendorSaveTask; in add mode it starts empty.
	 */
	InventoryVendor vendor;

	/**
	 * The activity's vendor list, used only for the duplicate-name check.
	 */
	private List<InventoryVendor> vendors;

	/**
	 * 0 means edit, 1 add and 2 delete; VendorSaveTask chooses its service call by this value.
	 */
	int mode;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (InventoryActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_inventory_vendor_edit,
				container, false);
		contactEdit = (EditText) view.findViewById(R.id.etVendorContact);
		companyEdit = (EditText) view.findViewById(R.id.etVendorCompany);
		phoneEdit = (EditText) view.findViewById(R.id.etVendorPhone);
		emailEdit = (EditText) view.findViewById(R.id.etVendorEmail);
		addressEdit = (EditText) view.findViewById(R.id.etVendorAddress);
		saveButton = (Button) view.findViewById(R.id.btnInventoryVendorSave);
		deleteButton = (Button) view.findViewById(R.id.btnInventoryVendorDel);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		// The fragment must be created with arguments, otherwise bundle is null and this line
		// throws.
		vendor = (InventoryVendor) bundle.get("inventoryVendor");
		vendors = activity.getVendors();

		if (vendor != null) {
			InventoryVendor ci = vendor;
			contactEdit.setText(ci.getContactPerson());
			companyEdit.setText(ci.getCompanyName());
			phoneEdit.setText(ci.getPhone());
			emailEdit.setText(ci.getEmail());
			addressEdit.setText(ci.getAddress());

			// show delete button
			deleteButton.setVisibility(View.VISIBLE);
			originalCompany = vendor.getCompanyName();

			mode = 0;
		} else {
			vendor = new InventoryVendor();
			mode = 1;
		}
		service = activity.getDbHelper();

		deleteButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		boolean cancel = false;
		switch (v.getId()) {
		case R.id.btnInventoryVendorDel:
			// Delete runs no checks and reaches the task with cancel still false.
			mode = 2;
			break;
		case R.id.btnInventoryVendorSave:
			// The checks run in the order company, contact, phone, address and stop at the first
			// empty field; email is checked only when all four are filled.
			if (!isFilled(companyEdit)) {
				companyEdit.setError(getString(R.string.errorEmpty));
				cancel = true;
			} else if (!isFilled(contactEdit)) {
				contactEdit.setError(getString(R.string.errorEmpty));
				cancel = true;
			} else if (!isFilled(phoneEdit)) {
				phoneEdit.setError(getString(R.string.errorEmpty));
				cancel = true;
			} else if (!isFilled(addressEdit)) {
				addressEdit.setError(getString(R.string.errorEmpty));
				cancel = true;
			} else {
				// Email is optional: only non-empty text is matched against the pattern.
				if (!TextUtils.isEmpty(emailEdit.getText().toString())
						&& !emailEdit.getText().equals("")
						&& !ValidationPatterns.EMAIL_PATTERN.matcher(
								emailEdit.getText().toString()).matches()) {
					emailEdit.setError(getString(R.string.errorEmailFormatError));
					cancel = true;
				}
			}

			if (!cancel) {

				boolean isRepeat = false;
				String newCompanyName = companyEdit.getText().toString();
				// when adding new vendor.
				if (mode == 1 || (mode == 0 && !newCompanyName.equals(originalCompany))) {
					// check that if vendor name exists.
					for (InventoryVendor i : vendors) {
						if (i.getCompanyName().equals(
								companyEdit.getText().toString())) {
							isRepeat = true;
							break;
						}
					}
				}

				if (isRepeat) {
					cancel = true;
					companyEdit.setError(getString(R.string.error_repeat));
				}
				vendor.setAddress(addressEdit.getText().toString());
				vendor.setCompanyName(companyEdit.getText().toString());
				vendor.setEmail(emailEdit.getText().toString());
				vendor.setPhone(phoneEdit.getText().toString());
				vendor.setContactPerson(contactEdit.getText().toString());
			}

			break;
		default:
			break;
		}
		// An error from any check above keeps the task from starting, and the form stays open with
		// the error shown.
		if (!cancel) {
			new ProgressDialogTask(new VendorSaveTask(this, (byte) 0), activity, (byte) 0)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
		}
	}

	/**
	 * Returns true when the field has text; an empty field also gets the errorEmpty message.
	 */
	private boolean isFilled(EditText editText) {
		boolean flag = true;
		if (TextUtils.isEmpty(editText.getText().toString())) {
			editText.setError(getString(R.string.errorEmpty));
			flag = false;
		}
		return flag;
	}
}
