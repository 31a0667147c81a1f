/*
 * Settings screen for a network printer: it shows and edits the IP, port and model held in the
 * inherited printerSetting. Its search button runs the Star, Epson or Wi-Fi scan task according to
 * printer type, and each task later writes the chosen printer back into ipEdit and modelEdit.
 * validatePaperWidth checks these fields before the inherited checks, and applySettings copies
 * every field back into printerSetting.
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

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.PrinterActivity;
import com.dormevo.wnopos.R;

public final class PrinterLanFragment extends PrinterSettingFragment {
    /**
     * Set in onAttach; the search tasks use it as the context for their dialogs, toasts and system
     * services.
     */
    PrinterActivity printerActivity;
    EditText ipEdit;
    EditText portEdit;
    EditText modelEdit;

    private ImageView searchButton;

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onAttach(Activity activity) {
        // The attached activity must be a PrinterActivity, otherwise this cast throws
        // ClassCastException.
        printerActivity = (PrinterActivity) activity;
        super.onAttach(activity);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated view is kept in the inherited rootView, which initViews searches.
        rootView = inflater.inflate(R.layout.fragment_printer_lan, container, false);
        return rootView;
    }

    /**
     * init views.
     */
    @Override
    protected final void initViews() {
        // Runs from onActivityCreated, after onCreateView has stored rootView, so findViewById has
        // an inflated layout to search.
        ipEdit = (EditText) rootView.findViewById(R.id.printIp);
        searchButton = (ImageView) rootView.findViewById(R.id.btnSearchIp);
        searchButton.setOnClickListener(this);

        portEdit = (EditText) rootView.findViewById(R.id.printPort);
        modelEdit = (EditText) rootView.findViewById(R.id.printModel);

        ipEdit.setText(printerSetting.getIp());
        portEdit.setText(printerSetting.getPort() + "");
        modelEdit.setText(printerSetting.getModel());
        super.initViews();
        //update network information
        updateNetworkInfo();
    }

    /**
     * onclick.
     *
     * @param v button click
     */
    @Override
    public final void onClick(View v) {
        if (v == searchButton) {
            // Type 10 searches with StarIO, type 20 with the Epson finder, and every other type
            // scans Wi-Fi hosts. The Wi-Fi scan starts only with a non-empty port, because
            // WifiScanTask parses that field as the port to probe.
            if (printerSetting.getPrinterType() == 10) {
                TaskCallback task = new StarPortSearchTask(this);
                new ProgressDialogTask(task, printerActivity)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
            } else if (printerSetting.getPrinterType() == 20) {
                TaskCallback task = new EpsonSearchTask(this);
                new ProgressDialogTask(task, printerActivity)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
            } else {
                if (!TextUtils.isEmpty(portEdit.getText().toString())) {
                    TaskCallback task = new WifiScanTask(this);
                    new ProgressDialogTask(task, printerActivity)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                }
            }
        } else {
            super.onClick(v);
        }
    }

    /**
     * validate inputs.
     */
    @Override
    public final boolean validatePaperWidth() {
        // Checks run in the order model, IP, port, initial command. The first empty field gets an
        // errorEmpty message and focus, and validation stops there. Each field that passes has any
        // earlier error cleared.
        if (TextUtils.isEmpty(modelEdit.getText().toString())) {
            modelEdit.setError(getString(R.string.errorEmpty));
            modelEdit.requestFocus();
            return false;
        }
        modelEdit.setError(null);
        if (TextUtils.isEmpty(ipEdit.getText().toString())) {
            ipEdit.setError(getString(R.string.errorEmpty));
            ipEdit.requestFocus();
            return false;
        }
        ipEdit.setError(null);
        if (TextUtils.isEmpty(portEdit.getText().toString())) {
            portEdit.setError(getString(R.string.errorEmpty));
            portEdit.requestFocus();
            return false;
        }
        portEdit.setError(null);
        if (TextUtils.isEmpty(commInitialInput.getText().toString())) {
            commInitialInput.setError(getString(R.string.errorEmpty));
            commInitialInput.requestFocus();
            return false;
        }
        commInitialInput.setError(null);

        // Non-empty fields are not enough: the IP must also pass isInSameNetwork before the
        // inherited paper-width checks run.
        if (!isInSameNetwork(ipEdit.getText().toString())) {
            return false;
        }

        return super.validatePaperWidth();
    }

    /**
     * apply settings.
     */
    @Override
    protected final void applySettings() {
        // Port and paper width go through Integer.parseInt, so both fields must hold integer text
        // or NumberFormatException is thrown.
        printerSetting.setIp(ipEdit.getText().toString());
        printerSetting.setPort(Integer.parseInt(portEdit.getText().toString()));
        printerSetting.setModel(modelEdit.getText().toString());
        printerSetting.setCommInitial(commInitialInput.getText().toString());
        printerSetting.setCommCut(commCutInput.getText().toString());
        printerSetting.setCommDrawer(commDrawerInput.getText().toString());
        printerSetting.setCommBeep(commBeepInput.getText().toString());
        printerSetting.setPaperWidth(Integer.parseInt(paperWidthInput.getText().toString()));
        printerSetting.setEnableBeep(beepCheckBox.isChecked());
    }
}
