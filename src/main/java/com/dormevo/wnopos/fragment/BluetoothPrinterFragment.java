/*
 * Lets the user pick a paired Bluetooth printer for the printer settings screen and stores the
 * choice in the shared printerSetting. The spinner first shows only the saved name, or one blank
 * entry. Tapping scan makes sure the adapter is on, asking the system to enable it if it is not,
 * then runs BondedDeviceLoader through a ProgressDialogTask, which fills bondedDevices and
 * deviceNames and swaps in a new spinner adapter. DeviceSelectListener writes the picked entry
 * back into printerSetting, and validatePaperWidth will not pass while no name is saved. The
 * helper classes read and write the package-private fields directly, so those fields are shared
 * state.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.PrinterActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.SpinnerStringAdapter;

import java.util.List;

public final class BluetoothPrinterFragment extends PrinterSettingFragment {
    /**
     * Spinner for bluetooth device
     */
    Spinner deviceSpinner;
    /**
     * spinner adapter.
     */
    SpinnerStringAdapter deviceAdapter;
    private TextView scanButton;
    private TaskCallback scanCallback;
    BluetoothAdapter bluetoothAdapter;
    /**
     * Paired devices from the last scan, in the same order as deviceNames; null until a scan has
     * run.
     */
    List<BluetoothDevice> bondedDevices;
    /**
     * Request code for the enable-Bluetooth prompt; onActivityResult starts a scan only for this
     * code, and BondedDeviceLoader also uses 1 when it opens the Bluetooth settings.
     */
    private final int requestCode = 1;
    String[] deviceNames;
    PrinterActivity activity2;
    /**
     * Counts spinner selection callbacks so DeviceSelectListener can ignore the first one, which
     * the spinner fires while it is being set up.
     */
    int selectCount = 0;

    public BluetoothPrinterFragment() {
        // Created once per fragment, so every scan reuses this loader and writes into this
        // fragment's fields.
        scanCallback = new BondedDeviceLoader(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept as a PrinterActivity; a host of any other type fails here with a
        // ClassCastException.
        activity2 = (PrinterActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_printer_bluetooth, container,
                false);
        return rootView;
    }

    @Override
    protected void initViews() {
        //find tag views.
        scanButton = (TextView) rootView.findViewById(R.id.btnScan);
        scanButton.setOnClickListener(this);
        deviceSpinner = (Spinner) rootView.findViewById(R.id.spBtName);
        //initial bluetooth name.
        if (TextUtils.isEmpty(printerSetting.getBtName())) {
            // One blank entry gives the spinner an item to show before any scan.
            deviceNames = new String[]{""};
        } else {
            deviceNames = new String[]{printerSetting.getBtName()};
        }
        // initial bluetooth spinner.
        deviceAdapter = new SpinnerStringAdapter(activity2, deviceNames);
        deviceSpinner.setAdapter(deviceAdapter);
        deviceSpinner.setOnItemSelectedListener(new DeviceSelectListener(this));
        super.initViews();
        updateNetworkInfo();
    }

    @Override
    public void onClick(View v) {
        if (v == scanButton) {
            boolean isReady;
            //get blue tooth adapter.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null) {
                if (!bluetoothAdapter.isEnabled()) {
                    // request to enable it.
                    Intent enableBtIntent = new Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // The scan does not start yet; onActivityResult starts it once the user
                    // accepts the prompt.
                    startActivityForResult(enableBtIntent, requestCode);
                    isReady = false;
                } else {
                    isReady = true;
                }
            }else{
                isReady = false;
            }
            if(isReady){
                // Runs scanCallback under a ProgressDialogTask on the thread-pool executor,
                // reusing the same loader instance.
                new ProgressDialogTask(scanCallback, activity2, (byte) 0).
                        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
            }

        }else {
            super.onClick(v);
        }
    }


    @Override
    public void onActivityResult(int requestCode_, int resultCode, Intent data) {
        // Any RESULT_OK with code 1 starts a scan. This covers the enable prompt, and also the
        // settings screen that BondedDeviceLoader opens with the same code, if that screen returns
        // RESULT_OK.
        if(resultCode == Activity.RESULT_OK) {
            if (requestCode_ == requestCode) {
                new ProgressDialogTask(scanCallback, activity2, (byte) 0).
                        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
            }
        }
    }


    @Override
    public boolean validatePaperWidth() {
        boolean valid = false;
        // Checks the saved name, not the spinner text, so either a name chosen through
        // DeviceSelectListener or one loaded earlier counts.
        if (TextUtils.isEmpty(printerSetting.getBtName())) {
            Toast.makeText(activity2, getString(R.string.errorBtName),
                    Toast.LENGTH_LONG).show();
            deviceSpinner.requestFocus();
        } else {
            valid = super.validatePaperWidth();
        }
        return valid;
    }

    @Override
    protected void applySettings() {
        // The Bluetooth name is not set here because DeviceSelectListener already wrote it;
        // parseInt throws NumberFormatException if the width text is not a whole number.
        printerSetting.setPaperWidth(Integer.parseInt(paperWidthInput.getText().toString()));
        //command setting.
        printerSetting.setCommInitial(commInitialInput.getText().toString());
        printerSetting.setCommCut(commCutInput.getText().toString());
        printerSetting.setCommDrawer(commDrawerInput.getText().toString());
        printerSetting.setCommBeep(commBeepInput.getText().toString());
        printerSetting.setEnableBeep(beepCheckBox.isChecked());
    }
}
