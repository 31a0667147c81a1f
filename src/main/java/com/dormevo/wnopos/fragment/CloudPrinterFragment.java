/*
 * Settings page for a cloud printer. It inflates its own layout and binds the printer input, the
 * enable switch and the names button. The button's clicks go to the inherited onClick.
 */
package com.dormevo.wnopos.fragment;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.wnopos.R;

/**
 * A simple {@link Fragment} subclass.
 */
public final class CloudPrinterFragment extends PrinterSettingFragment {

    private EditText cloudPrinterInput;
    private SwitchCompat enableSwitch2;
    private Button namesButton;

    /**
     * Required empty public constructor.
     */
    public CloudPrinterFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_printer_cloud, container, false);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the base onActivityCreated, by which point onCreateView has set rootView.
        initViews();
    }

    @Override
    protected void initViews() {
        cloudPrinterInput = (EditText) rootView.findViewById(R.id.cloudPrinter);
        enableSwitch2 = (SwitchCompat) rootView.findViewById(R.id.cbEnable);
        namesButton = (Button) rootView.findViewById(R.id.btnPrinterNames);
        // This class does not override onClick, so the base class's handler receives the button's
        // clicks.
        namesButton.setOnClickListener(this);
    }

    @Override
    protected void applySettings() {

    }

    /**
     * Returns false without reading or applying any input.
     */
    @Override
    public boolean validateAndApply() {
        return false;
    }
}
