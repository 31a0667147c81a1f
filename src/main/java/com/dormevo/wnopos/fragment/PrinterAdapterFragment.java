/*
 * Settings page for a printer reached through a network adapter. The user enters or searches for
 * the adapter's IP, then loads the adapter's service names into a spinner and picks one. The
 * search button runs PrinterIpScanner, which fills ipInput with the first host found. The scan
 * button validates the IP and runs ServiceNameLoader, which replaces serviceNames and the spinner
 * adapter, and ServiceNameSelectListener stores the chosen name in printerSetting.
 * validatePaperWidth needs a valid IP in the same network and a saved service name before it
 * defers to the base check.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.util.ValidationPatterns;
import com.dormevo.wnopos.PrinterActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.SpinnerStringAdapter;

/**
 * A simple {@link Fragment} subclass.
 */
public final class PrinterAdapterFragment extends PrinterSettingFragment {

    private TextView scanButton;

    private ImageView searchIpButton;
    /**
     * EditText for IP Address
     */
    EditText ipInput;

    /**
     * show message on textView.
     */
    private TextView hintText;

    /**
     * Service names shown in the spinner.
     */
    String[] serviceNames;

    /**
     * One loader per fragment, reused for every scan of service names.
     */
    private TaskCallback serviceNameLoader;
    /**
     * Spinner for service name
     */
    Spinner serviceSpinner;

    /**
     * Host activity kept from onAttach; the helper tasks use it for toasts, dialogs, spinner
     * adapters and system services.
     */
    PrinterActivity printerActivity;

    /**
     * service name spinner adapter.
     */
    SpinnerStringAdapter serviceAdapter;

    public PrinterAdapterFragment() {
        serviceNameLoader = new ServiceNameLoader(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onAttach(Activity activity) {
        printerActivity = (PrinterActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_printer_adapter, container,
                false);
        return rootView;
    }

    @Override
    protected void initViews() {
        //find tag views.
        ipInput = (EditText) rootView.findViewById(R.id.hostingIp);
        searchIpButton = (ImageView) rootView.findViewById(R.id.btnSearchIp);
        hintText = (TextView) rootView.findViewById(R.id.txtPrinterAdapter);
        scanButton = (TextView) rootView.findViewById(R.id.btnScan);
        searchIpButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        serviceSpinner = (Spinner) rootView.findViewById(R.id.spServiceName);
        //initial ip input.
        if (TextUtils.isEmpty(printerSetting.getHostingIp())) {
            // With no saved IP, the field gets the default IP from preferences and the search
            // button is hidden.
            searchIpButton.setVisibility(View.GONE);
            ipInput.setText(preferences.getDefaultIp());
        } else {
            ipInput.setText(printerSetting.getHostingIp());
        }
        //initial service name.
        if (TextUtils.isEmpty(printerSetting.getServiceName())) {
            // One blank entry gives the spinner an item before any service names are loaded.
            serviceNames = new String[]{""};
        } else {
            serviceNames = new String[]{printerSetting.getServiceName()};
        }
        // initial names spinner.
        serviceAdapter = new SpinnerStringAdapter(printerActivity, serviceNames);
        serviceSpinner.setAdapter(serviceAdapter);
        serviceSpinner.setOnItemSelectedListener(new ServiceNameSelectListener(this));

        super.initViews();
        // Hides the initial-command row; applySettings here does not write any command fields.
        rootView.findViewById(R.id.commInitialLayout).setVisibility(View.GONE);
        updateNetworkInfo();
        String text = String.format(getString(R.string.msgPrinterConnTypeAdapter),
                "https://drive.google.com/#folders/YOUR_FOLDER_ID");
        hintText.setText(text);
        hintText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == scanButton) {
            // Service names are fetched from the address in ipInput, so a bad address is stopped
            // here before the task starts.
            if (validateIpInput()) {
                new ProgressDialogTask(serviceNameLoader, printerActivity, (byte) 0).
                        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
            }
        } else if (v == searchIpButton) {
            // A new scanner is made on each tap so that its foundIp starts empty for every search.
            new ProgressDialogTask(new PrinterIpScanner(this), printerActivity, (byte) 0)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
        }
        else {
            super.onClick(v);
        }
    }

    /**
     * Sets or clears the field's error and focus as a side effect, so each caller shows the
     * message. Empty text gives errorEmpty, and text that does not match the IP pattern, such as
     * 192.168.1, gives errorIpFormat.
     */
    private boolean validateIpInput() {
        String ipString = ipInput.getText().toString();
        boolean valid;
        if (TextUtils.isEmpty(ipString)) {
            valid = false;
            ipInput.setError(getString(R.string.errorEmpty));
            ipInput.requestFocus();
        } else if (!ValidationPatterns.IP_ADDRESS.matcher(ipString).matches()) {
            valid = false;
            ipInput.setError(getString(R.string.errorIpFormat));
            ipInput.requestFocus();
        } else {
            valid = true;
            // Clears any error left by an earlier failed check.
            ipInput.setError(null);
        }
        return valid;
    }

    @Override
    public boolean validatePaperWidth() {
        boolean valid = false;
        // isInSameNetwork is inherited; because of short-circuiting, it runs only on a well-formed
        // address.
        if (validateIpInput() && isInSameNetwork(ipInput.getText().toString())) {
            // Checks the saved name, which ServiceNameSelectListener sets on every selection, so a
            // selected blank entry fails here.
            if (TextUtils.isEmpty(printerSetting.getServiceName())) {
                Toast.makeText(printerActivity, getString(R.string.errorServiceName),
                        Toast.LENGTH_LONG).show();
                serviceSpinner.requestFocus();
            } else {
                valid = super.validatePaperWidth();
            }
        }
        return valid;
    }

    @Override
    protected void applySettings() {
        // The service name is not set here because ServiceNameSelectListener already stored it;
        // parseInt on the next line throws if the width text is not a whole number.
        printerSetting.setHostingIp(ipInput.getText().toString());
        printerSetting.setPaperWidth(Integer.parseInt(paperWidthInput.getText().toString()));
        printerSetting.setEnableBeep(beepCheckBox.isChecked());
    }
}
