/*
 * Collects a customer's contact details and address for a delivery or pickup order, then opens the
 * takeout order screen with a new Order. Customers are loaded in the background each time the
 * screen resumes. The tel and name suggestion lists have item click listeners, and findCustomer
 * and showCustomer look up a loaded customer and copy it into the inputs. On save, the inputs are
 * copied into selectedCustomer and checked according to the order type. The order then gets table
 * id -1 for delivery or -2 for pickup. Tapping the time view opens a dialog that starts at the
 * time currently shown.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.ValidationPatterns;
import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.dialog.DeliveryTimeDialog;
import com.dormevo.wnopos.facade.DeliveryService;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;

/**
 * 外卖预订界面
 * 
 */
public class DeliveryActivity extends POSActivity implements View.OnClickListener {

	private ImageView phoneQueryIcon;
	private Button saveButton;
	AutoCompleteTextView nameInput;
	AutoCompleteTextView telInput;
	EditText aptInput;
	EditText streetInput;
	EditText cityInput;
	EditText zipCodeInput;
	EditText emailInput;
	TextView timeView;

	private RadioButton deliveryRadio;
	private RadioButton pickupRadio;
	private RadioButton deliveryNowRadio;
	private RadioButton deliveryTimeRadio;
	private RadioGroup typeGroup;
	RadioGroup timeGroup;

	/**
	 * Customer picked from the suggestions, or null. On save it is created if null and then
	 * overwritten with the inputs, so a picked customer keeps its id while taking the edited
	 * values.
	 */
	Customer selectedCustomer;
	List<String> telList;
	List<String> nameList;
	/**
	 * Loaded customer list that findCustomer scans directly, so it must be set before a suggestion
	 * click reaches findCustomer.
	 */
	List<Customer> customers;

	DeliveryService customerHelper;

	/**
	 * Read from the launch intent's userAccount extra. It stays null when there are no extras, and
	 * it is stored as the order's waiter name.
	 */
	private String userAccount;

	/**
	 * Finds the loaded customer whose name (field 1) or tel (any other field)
	 * equals the given value.
	 */
	static Customer findCustomer(DeliveryActivity activity, int field, String value) {
		// Linear scan that returns the first match, so with duplicate tels or names the earlier
		// customer in the list wins; it returns null when nothing equals value. Example: field 1
		// with value Ann compares each getName() with Ann, while field 0 or 2 compares getTel().
		for (Customer customer : activity.customers) {
			String text = customer.getTel();
			if (field == 1) {
				text = customer.getName();
			}
			if (text.equals(value)) {
				return customer;
			}
		}
		return null;
	}

	/**
	 * Fills the inputs with the selected customer.
	 */
	static void showCustomer(DeliveryActivity activity) {
		// selectedCustomer must be non-null here. Apt, street and city go into address1, address2
		// and address3, the same mapping that save uses in the other direction.
		activity.telInput.setText(activity.selectedCustomer.getTel());
		activity.nameInput.setText(activity.selectedCustomer.getName());
		activity.aptInput.setText(activity.selectedCustomer.getAddress1());
		activity.streetInput.setText(activity.selectedCustomer.getAddress2());
		activity.cityInput.setText(activity.selectedCustomer.getAddress3());
		activity.zipCodeInput.setText(activity.selectedCustomer.getZipCode());
		activity.emailInput.setText(activity.selectedCustomer.getEmail());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.titleDelivery);
		setContentView(R.layout.delivery);

		customerHelper = new DeliveryService(this);
		settings = new AppPreferences(this);

		// 初始化控件
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			userAccount = extras.getString("userAccount");
		}

		phoneQueryIcon = (ImageView) findViewById(R.id.phoneQuery);
		telInput = (AutoCompleteTextView) findViewById(R.id.customerTel);
		nameInput = (AutoCompleteTextView) findViewById(R.id.customerName);
		aptInput = (EditText) findViewById(R.id.customerApt);
		streetInput = (EditText) findViewById(R.id.customerStreet);
		cityInput = (EditText) findViewById(R.id.customerCity);
		zipCodeInput = (EditText) findViewById(R.id.customerZipCode);
		emailInput = (EditText) findViewById(R.id.customerEmail);
		timeView = (TextView) findViewById(R.id.time);

		timeGroup = (RadioGroup) findViewById(R.id.radTime);

		typeGroup = (RadioGroup) findViewById(R.id.type);
		deliveryRadio = (RadioButton) findViewById(R.id.radDelivery);
		pickupRadio = (RadioButton) findViewById(R.id.radPickup);
		deliveryNowRadio = (RadioButton) findViewById(R.id.radDeliveryNow);
		deliveryTimeRadio = (RadioButton) findViewById(R.id.radDeliveryTime);
		saveButton = (Button) findViewById(R.id.btnSave);

		// 给控件注册事件
		phoneQueryIcon.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		timeView.setOnClickListener(this);

		// 电话和姓名的条目点击事件
		telInput.setOnItemClickListener(new DeliveryTelItemClickListener(this));
		nameInput
				.setOnItemClickListener(new DeliveryNameItemClickListener(this));

		// 如果是外卖，要显示现在还是等会儿的选项
		if (deliveryRadio.isChecked()) {
			// Only the radio's state at creation decides this; later changes of the type group go
			// to DeliveryModeRadioListener.
			deliveryNowRadio.setVisibility(View.VISIBLE);
			deliveryTimeRadio.setVisibility(View.VISIBLE);
		}

		// 时间选择监听器
		timeGroup.setOnCheckedChangeListener(new DeliveryTimeRadioListener(this));
		// 订单类型的选择监听器
		typeGroup.setOnCheckedChangeListener(new DeliveryModeRadioListener(this));

	}

	/**
	 * 加载所有客户信息
	 */
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only at creation, so the customer load repeats each time the
		// screen comes back to the foreground. executeOnExecutor with THREAD_POOL_EXECUTOR lets it
		// run alongside other AsyncTasks instead of waiting in the serial queue.
		ProgressDialogTask task = new ProgressDialogTask(
				new DeliveryCustomerLoadCallback(this, (byte) 0), this, (byte) 0);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}



	/**
	 * 点击事件处理
	 * 
	 * @param v
	 *            the view object
	 */
	public void onClick(View v) {
		String tel, name, apt, street, city, zipCode, email;
		switch (v.getId()) {
			case R.id.btnSave:
				// Fixed values for every takeout order: receipt printer 11, one person, the
				// current time as order time, and the account from the intent as waiter.
				Order order = new Order();
				order.setReceiptPrinterId(11);
				order.setOrderTime(DateUtil.getCurrentDateTime());
				order.setPersonNum(1);
				order.setWaiterName(userAccount);
				tel = telInput.getText().toString();
				name = nameInput.getText().toString();
				apt = aptInput.getText().toString();
				street = streetInput.getText().toString();
				city = cityInput.getText().toString();
				zipCode = zipCodeInput.getText().toString();
				email = emailInput.getText().toString();
				// The customer is updated from the inputs before validation, so even a failed save
				// leaves selectedCustomer holding the typed values. A new Customer carries
				// whatever id its constructor gives, and that id is copied into the order.
				if (selectedCustomer == null) {
					selectedCustomer = new Customer();
				}
				selectedCustomer.setTel(tel);
				selectedCustomer.setName(name);
				selectedCustomer.setAddress1(apt);
				selectedCustomer.setAddress2(street);
				selectedCustomer.setAddress3(city);
				selectedCustomer.setZipCode(zipCode);
				selectedCustomer.setEmail(email);
				order.setCustomerId(selectedCustomer.getId());
				order.setCustomerName(selectedCustomer.getName());
				order.setCustomer(selectedCustomer);

				boolean isValidate = true;
				// Delivery requires tel, name, apt and street. Email is optional but must match
				// EMAIL_PATTERN when present, and city and zip are never checked. The nested chain
				// stops at the first failure and clears errors on the fields that passed, so only
				// one error shows. Example: a valid email, tel 555 and an empty name set the error
				// on name, focus it, and clear the email and tel errors.
				if (deliveryRadio.isChecked()) {
					tel = telInput.getText().toString();
					name = nameInput.getText().toString();
					apt = aptInput.getText().toString();
					street = streetInput.getText().toString();
					email = emailInput.getText().toString();
					// 只提示第一个出错的输入框
					if (!email.equals("")
							&& !ValidationPatterns.EMAIL_PATTERN.matcher(email).matches()) {
						emailInput
								.setError(getString(R.string.errorEmailFormatError));
						emailInput.requestFocus();
						isValidate = false;
					} else {
						emailInput.setError(null);
						if (tel.equals("")) {
							telInput.setError(getString(R.string.errorEmpty));
							telInput.requestFocus();
							isValidate = false;
						} else {
							telInput.setError(null);
							if (name.equals("")) {
								nameInput.setError(getString(R.string.errorEmpty));
								nameInput.requestFocus();
								isValidate = false;
							} else {
								nameInput.setError(null);
								if (apt.equals("")) {
									aptInput.setError(getString(R.string.errorEmpty));
									aptInput.requestFocus();
									isValidate = false;
								} else {
									aptInput.setError(null);
									if (street.equals("")) {
										streetInput.setError(getString(R.string.errorEmpty));
										streetInput.requestFocus();
										isValidate = false;
									} else {
										streetInput.setError(null);
									}
								}
							}
						}
					}
					if (isValidate) {
						// Table id -1 with the delivery label marks the order as delivery; pickup
						// uses -2 further down.
						order.setTableId(-1);
						order.setTableName(getString(R.string.lbDelivery));
						// If neither time radio is checked, the arrival time is left unset on the
						// order.
						if (deliveryNowRadio.isChecked()) {
							order.setDeliveryArriveTime(getString(R.string.lbNow));
						} else if (deliveryTimeRadio.isChecked()) {
							order.setDeliveryArriveTime(timeView.getText()
									.toString());
						}
						IntentHelper.openTakeoutOrder(this, order);
					}
				} else if (pickupRadio.isChecked()) {
					// Pickup only requires a tel; name and address may be empty.
					tel = telInput.getText().toString();
					if (tel.equals("")) {
						telInput.setError(getString(R.string.errorEmpty));
						telInput.requestFocus();
						isValidate = false;
					} else {
						telInput.setError(null);
					}
					if (isValidate) {
						order.setTableId(-2);
						order.setTableName(getString(R.string.lbPickup));
						IntentHelper.openTakeoutOrder(this, order);
					}
				}

				// When neither type radio is checked, save builds the order and updates the
				// customer but opens nothing.
				break;
			case R.id.time:
				// The dialog starts at the text currently in timeView, and
				// DeliveryTimeDialogCallback receives both this activity and the dialog.
				DeliveryTimeDialog dialog = new DeliveryTimeDialog(
						this,
						timeView.getText().toString());
				dialog.setListener(new DeliveryTimeDialogCallback(this, dialog));
				dialog.show();
				break;
		}

	}

}
