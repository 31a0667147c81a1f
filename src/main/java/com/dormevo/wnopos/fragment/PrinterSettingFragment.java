/*
 * Base screen for editing one POS printer setting owned by the hosting PrinterActivity; subclasses
 * supply the views and applySettings. onAttach stores the activity, onCreate builds preferences,
 * the printer manager and a sample order, and onActivityCreated takes the setting from the
 * activity and shows or hides layout sections, so rootView must be set before then. initViews
 * needs both rootView and printerSetting. Save and connection test first copy the form into the
 * setting with validateAndApply and then run their work through ProgressDialogTask. The static
 * wifiCount is shared with EnableToggleListener.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.print.PrintManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.purchase.PackageUtils;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.util.MinMaxInputFilter;
import com.dormevo.product.util.NetworkUtil;
import com.dormevo.wnopos.PrinterActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.SpinnerStringAdapter;
import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.facade.PrinterSettingFacade;
import com.dormevo.wnopos.receipt.PrinterManager;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.EditTextCounter;
import com.dormevo.wnopos.util.SampleData;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import org.acra.ACRA;

public abstract class PrinterSettingFragment extends Fragment implements View.OnClickListener {

	/**
	 * Set in onAttach; every helper class in this package reaches the host through this field.
	 */
	PrinterActivity activity;
	PrinterManager printService;
	/**
	 * One instance serves every test-print confirmation, so its error code is overwritten on each
	 * run.
	 */
	TaskCallback printTestCallback = new TestPrintTask(this);
	TextWatcher textWatcher = new EmptyTextWatcher(this);
	/**
	 * Items of the sample order, passed together with it to printOrder for test prints.
	 */
	List<OrderItem> orderItems;
	Customer customer;
	Order order;
	/**
	 * Parallel to printerTypeNames: spinner position i stands for printerTypeValues[i].
	 */
	int[] printerTypeValues;
	/**
	 * Static, so all instances share one count; initViews loads it from preferences and
	 * EnableToggleListener recomputes it.
	 */
	static int wifiCount = 0;
	protected POSPrinterSetting printerSetting;
	protected Resources resources;
	public CheckBox beepCheckBox;
	protected EditText commCutInput;
	protected EditText commInitialInput;
	protected EditText commDrawerInput;
	protected EditText commBeepInput;
	protected EditText paperWidthInput;
	protected TextView saveButton;
	protected TextView networkText;
	protected TextView testConnectButton;
	SwitchCompat enableSwitch;
	private ImageButton addWidthButton;
	private ImageButton subtractWidthButton;
	protected View rootView;
	protected PrinterSettingFacade printerConfig;
	/**
	 * Created in onCreate and again in initViews; EnableToggleListener writes the per-printer
	 * flags through it.
	 */
	protected AppPreferences preferences;
	private String[] printerTypeNames;
	/**
	 * Purchase id checked on save; set in onActivityCreated from the setting id, and null for any
	 * id not listed there.
	 */
	private String featureModule;
	private Spinner connectionTypeSpinner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activity is already set here because the framework calls onAttach before onCreate.
		resources = getResources();
		activity.setTitle(R.string.prefPrinterSettingTitle);
		preferences = new AppPreferences(activity);
		printService = new PrinterManager(activity);
		// The sample order gives test prints some content; its items are read in
		// onActivityCreated.
		order = SampleData.createSampleOrder(activity);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		orderItems = order.getOrderItems();

		printerConfig = activity.getPrinterHelper();
		printerSetting = activity.getPrinterSetting();

		// Ids 11 to 13 show the drawer command and hide the beep fields, 31 hides all three, and
		// 21 to 26 show beep and hide drawer; each branch also picks the purchase id.
		if (printerSetting.getId() == 11
				|| printerSetting.getId() == 12
				|| printerSetting.getId() == 13) {
			rootView.findViewById(R.id.isBeepLayout).setVisibility(View.GONE);
			rootView.findViewById(R.id.beepCommLayout).setVisibility(View.GONE);
			rootView.findViewById(R.id.drawerCommLayout)
					.setVisibility(View.VISIBLE);
			featureModule = "com.dormevo.wnopos.feature.receipt";
		} else if (printerSetting.getId() == 31) {
			rootView.findViewById(R.id.isBeepLayout).setVisibility(View.GONE);
			rootView.findViewById(R.id.beepCommLayout).setVisibility(View.GONE);
			rootView.findViewById(R.id.drawerCommLayout).setVisibility(View.GONE);
			featureModule = "com.dormevo.wnopos.feature.report";
		} else if (printerSetting.getId() == 21) {
			rootView.findViewById(R.id.isBeepLayout).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.beepCommLayout).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.drawerCommLayout).setVisibility(View.GONE);
			featureModule = "com.dormevo.wnopos.feature.kitchen";
		} else if (printerSetting.getId() == 22) {
			rootView.findViewById(R.id.isBeepLayout).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.beepCommLayout).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.drawerCommLayout).setVisibility(View.GONE);
			featureModule = "com.dormevo.wnopos.feature.kitchen2";
		} else if (printerSetting.getId() == 23) {
			rootView.findViewById(R.id.isBeepLayout).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.beepCommLayout).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.drawerCommLayout).setVisibility(View.GONE);
			featureModule = "com.dormevo.wnopos.feature.kitchen3";
		} else if (printerSetting.getId() == 24) {
			rootView.findViewById(R.id.isBeepLayout).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.beepCommLayout).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.drawerCommLayout).setVisibility(View.GONE);
			featureModule = "com.dormevo.wnopos.feature.kitchen4";
		} else if (printerSetting.getId() == 25) {
			rootView.findViewById(R.id.isBeepLayout).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.beepCommLayout).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.drawerCommLayout).setVisibility(View.GONE);
			featureModule = "com.dormevo.wnopos.feature.kitchen5";
		} else if (printerSetting.getId() == 26) {
			rootView.findViewById(R.id.isBeepLayout).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.beepCommLayout).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.drawerCommLayout).setVisibility(View.GONE);
			featureModule = "com.dormevo.wnopos.feature.bar";
		}

		// Runs after the id branch, so type 10 hides the command, port and beep sections whatever
		// the id chose.
		if (printerSetting.getPrinterType() == 10) {
			rootView.findViewById(R.id.commInitialLayout).setVisibility(View.GONE);
			rootView.findViewById(R.id.commCutLayout).setVisibility(View.GONE);
			rootView.findViewById(R.id.drawerCommLayout).setVisibility(View.GONE);
			rootView.findViewById(R.id.printPortLayout).setVisibility(View.GONE);
			rootView.findViewById(R.id.beepCommLayout).setVisibility(View.GONE);
		}

		// Dual-pane layouts render a receipt preview next to the form.
		if (activity.isDualPane()) {
			Bitmap bitmap = activity.createReceiptBitmap();
			activity.showBitmapPreview(bitmap);
		}

	}

	@Override
	public void onAttach(Activity activity) {
		// Stored before super.onAttach; the cast throws ClassCastException if the host is not a
		// PrinterActivity.
		this.activity = (PrinterActivity) activity;
		super.onAttach(activity);
	}

	/**
	 * Click Event.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		// Save button click event
		case R.id.btnSave:
			// The form is applied to printerSetting before the purchase check, so the in-memory
			// setting changes even when saving is then blocked.
			boolean success = validateAndApply();
			if (success) {
				boolean hasThis = PackageUtils.isPurchased(activity, featureModule);
				boolean hasFull = PackageUtils.isPurchased(activity, "com.dormevo.wnopos.full");
				// Either the module for this printer or the full package unlocks saving; without
				// them the purchase flow starts.
				if(hasThis || hasFull){
					new ProgressDialogTask(new PrinterSaveTask(this), activity)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);				
				}else{
					activity.startPurchaseFlow();
				}

			}
			break;
		// Connection Test click event
		case R.id.btnTestConnect:
			boolean isValid = validateAndApply();
			if (isValid) {
				// The connection test needs only validation, with no purchase check.
				new ProgressDialogTask(new ConnectTestTask(this), activity)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
			}
			break;
		case R.id.btnPrinterNames:
			// Get a PrintManager instance
			PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);

			// Start a print job, passing in a PrintDocumentAdapter
			// implementation
			// to handle the generation of a print document
			String jobName = getString(R.string.dormevo_app_name) + "_print";
			// The adapter streams the stored logo file, so this job prints that file.
			printManager.print(jobName, new LogoPrintAdapter(this), null);

			break;
		case R.id.paperWidthAdd:
			// Both width buttons step the field by 2 through EditTextCounter.
			EditTextCounter.increment(paperWidthInput, 2);
			break;
		case R.id.paperWidthSubtract:
			EditTextCounter.decrement(paperWidthInput, 2);
			break;
		default:
			break;
		}
	}

	protected void initViews() {
		printerTypeNames = resources.getStringArray(R.array.printerTypeNames);
		printerTypeValues = resources.getIntArray(R.array.printerTypeValues);

		connectionTypeSpinner = (Spinner) rootView.findViewById(R.id.spConnectionType);
		connectionTypeSpinner.setAdapter(new SpinnerStringAdapter(activity, printerTypeNames));
		connectionTypeSpinner.setOnItemSelectedListener(new PrinterTypeListener(this));
		int printerType = printerSetting.getPrinterType();
		// Stays 0 if no value matches the stored type.
		int selectIndex = 0;
		for (int index = 0; index < printerTypeValues.length; index++) {
			if (printerTypeValues[index] == printerType) {
				selectIndex = index;
				break;
			}
		}
		// The listener is already attached; a matching index leaves the type unchanged, but the
		// fallback index 0 for an unmatched type makes PrinterTypeListener set that value.
		connectionTypeSpinner.setSelection(selectIndex);

		saveButton = (TextView) rootView.findViewById(R.id.btnSave);
		saveButton.setOnClickListener(this);

		paperWidthInput = (EditText) rootView.findViewById(R.id.printPaperWidth);
		addWidthButton = (ImageButton) rootView.findViewById(R.id.paperWidthAdd);
		subtractWidthButton = (ImageButton) rootView.findViewById(R.id.paperWidthSubtract);
		addWidthButton.setOnClickListener(this);
		subtractWidthButton.setOnClickListener(this);

		testConnectButton = (TextView) rootView.findViewById(R.id.btnTestConnect);
		testConnectButton.setOnClickListener(this);

		preferences = new AppPreferences(activity);
		// Reloaded here before the enable switch listener can recompute it.
		wifiCount = preferences.getNumOfWifi();

		enableSwitch = (SwitchCompat) rootView.findViewById(R.id.cbEnable);
		enableSwitch.setOnCheckedChangeListener(new EnableToggleListener(this));

		beepCheckBox = (CheckBox) rootView.findViewById(R.id.isCbBeep);
		beepCheckBox.setOnCheckedChangeListener(new BeepToggleListener(this));

		paperWidthInput.setFilters(new InputFilter[] { new MinMaxInputFilter(
				"1", "100") });

		commInitialInput = (EditText) rootView.findViewById(R.id.commInitial);
		commCutInput = (EditText) rootView.findViewById(R.id.commCut);
		commDrawerInput = (EditText) rootView.findViewById(R.id.commDrawer);
		commBeepInput = (EditText) rootView.findViewById(R.id.commBeep);
		
		commInitialInput.setText(printerSetting.getCommInitial());
		commCutInput.setText(printerSetting.getCommCut());
		commDrawerInput.setText(printerSetting.getCommDrawer());
		commBeepInput.setText(printerSetting.getCommBeep());
		commBeepInput.setEnabled(printerSetting.isEnableBeep());
		beepCheckBox.setChecked(printerSetting.isEnableBeep());
		// Set after the listeners are attached, so a change from the view's initial state runs
		// them and writes the setting's own values back.
		enableSwitch.setChecked(printerSetting.isEnable());
		networkText = (TextView) rootView.findViewById(R.id.txtPrinterNetwork);
		// Appending an empty string turns the int width into text.
		paperWidthInput.setText(printerSetting.getPaperWidth() + "");
	}

	/**
	 * Only checks that the field is not empty, the range is left to the input filter; on empty it
	 * shows an error and moves focus there.
	 */
	protected boolean validatePaperWidth() {
		String width = paperWidthInput.getText().toString();
		boolean valid = true;
		if (TextUtils.isEmpty(width)) {
			valid = false;
			paperWidthInput.setError(getString(R.string.errorEmpty));
			paperWidthInput.requestFocus();
		} else {
			paperWidthInput.setError(null);
		}
		return valid;
	}

	/**
	 * Does nothing until initViews has set networkText.
	 */
	protected final void updateNetworkInfo() {
		if (networkText != null) {
			WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int ip = wifiInfo.getIpAddress();
			String ssid = wifiInfo.getSSID();
			String ipAddress = Formatter.formatIpAddress(ip);
			String text = "";
			// An empty or null SSID shows the no-connection message in place of the network name.
			if (TextUtils.isEmpty(ssid)) {
				text = String.format(getString(R.string.txtPrinterNetwork), ipAddress,
						getString(R.string.msgNoConnect));
			} else {
				text = String.format(getString(R.string.txtPrinterNetwork), ipAddress, ssid);
			}
			networkText.setText(text);
		}
	}

	/**
	 * validate whether valid value.
	 * 
	 * @return boolean
	 */
	public boolean validateAndApply() {
		// Validate PaperWidth input value
		if (printerSetting.isEnable() && !validatePaperWidth()) {
			// Reached only for an enabled printer with an empty width; a disabled printer skips
			// validation and is applied as is.
			return false;
		} else {
			applySettings();
			return true;
		}
	}

	/**
	 * Subclasses copy their form fields into printerSetting here; runs on each successful
	 * validateAndApply.
	 */
	abstract protected void applySettings();

	/**
	 * Returns true only when the device is connected and its Wi-Fi address and ipAddress agree on
	 * every bit set in the DHCP netmask; each false result also shows a toast.
	 */
	public final boolean isInSameNetwork(String ipAddress) {
		boolean connected = NetworkUtil.isConnected(activity);
		if (!connected) {
			Toast.makeText(activity, activity.getString(R.string.msgNotConnected), Toast.LENGTH_LONG).show();
			return false;
		} else {
			try {
				WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();

				DhcpInfo d = wifiManager.getDhcpInfo();

				String phoneIp = Formatter.formatIpAddress(wifiInfo.getIpAddress());
				String netmaskAddress = Formatter.formatIpAddress(d.netmask);

				InetAddress phone = InetAddress.getByName(phoneIp);
				// A host name that cannot be resolved ends in the UnknownHostException branch.
				InetAddress host = InetAddress.getByName(ipAddress);
				InetAddress networkMask = InetAddress.getByName(netmaskAddress);
				byte[] phoneBytes = phone.getAddress();
				byte[] hostBytes = host.getAddress();
				byte[] netmaskBytes = networkMask.getAddress();
				// Compare the network part of both addresses byte by byte
				boolean isInSameNetwork = true;
				for (int index = 0; index < phoneBytes.length; index++) {
					if ((phoneBytes[index] & netmaskBytes[index]) != (hostBytes[index] & netmaskBytes[index])) {
						isInSameNetwork = false;
						break;
					}
				}

				if (!isInSameNetwork) {
					Toast.makeText(activity, R.string.msgNotInNetwork, Toast.LENGTH_LONG).show();
					return false;
				} else {
					return true;
				}
			} catch (UnknownHostException e) {
				ACRA.getErrorReporter().handleException(e);
				e.printStackTrace();
				Toast.makeText(activity, R.string.msgTestConnFail, Toast.LENGTH_LONG).show();
				return false;
			}
		}
	}

}
