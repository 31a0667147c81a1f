/*
 * Settings screen for a USB printer. It shows a default label in usbEdit when any USB device is
 * attached. A UsbPermissionReceiver, registered on the activity for attach, detach and permission
 * broadcasts, keeps that field current and is unregistered in onDestroy. validatePaperWidth needs
 * usbEdit and the initial command filled before the inherited checks, and applySettings writes
 * only the command, paper width and beep fields.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.wnopos.PrinterActivity;
import com.dormevo.wnopos.R;

public final class PrinterUsbFragment extends PrinterSettingFragment {
    /**
     * Obtained in onActivityCreated; read by initViews and by the receiver to check and request
     * permission.
     */
    UsbManager usbManager;
    EditText usbEdit;

    PrinterActivity printerActivity;

    private BroadcastReceiver usbReceiver;

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // usbManager must be set before initViews, which calls getDeviceList on it.
        usbManager = (UsbManager) printerActivity
                .getSystemService(Context.USB_SERVICE);
        initViews();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onAttach(Activity activity) {
        printerActivity = (PrinterActivity) activity;
        super.onAttach(activity);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_printer_usb, container, false);
        return rootView;
    }

    /**
     * init views.
     */
    @Override
    protected final void initViews() {
        usbEdit = (EditText) rootView.findViewById(R.id.usbPrinter);
        // Any attached USB device, printer or not, fills the field, and that is what
        // validatePaperWidth tests.
        if (usbManager.getDeviceList().size() > 0) {
            usbEdit.setText(R.string.lbSubPrinterDefault);
        }

        //monitor usb device to manually handle the usb permission.
        usbReceiver = new UsbPermissionReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
        filter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        filter.addAction("com.dormevo.restpos.USB_PERMISSION");
        // Registered on the activity, not the fragment, so it must be unregistered through the
        // same activity in onDestroy.
        printerActivity.registerReceiver(usbReceiver, filter);

        super.initViews();
    }

    /**
     * validate inputs.
     */
    @Override
    public final boolean validatePaperWidth() {
        // An empty usbEdit is reported with a MessageDialog titled errorUsbPrinter rather than a
        // field error. The command field is checked only after usbEdit passes.
        if (TextUtils.isEmpty(usbEdit.getText().toString())) {
            MessageDialog dialog = new MessageDialog(printerActivity);
            dialog.setTitle(R.string.errorUsbPrinter);
            dialog.show();
            return false;
        } else if (TextUtils.isEmpty(commInitialInput.getText().toString())) {
            commInitialInput.setError(getString(R.string.errorEmpty));
            commInitialInput.requestFocus();
            return false;
        }
        commInitialInput.setError(null);
        return super.validatePaperWidth();
    }

    /**
     * apply settings.
     */
    @Override
    protected final void applySettings() {
        printerSetting.setCommInitial(commInitialInput.getText().toString());
        printerSetting.setCommCut(commCutInput.getText().toString());
        printerSetting.setCommDrawer(commDrawerInput.getText().toString());
        printerSetting.setCommBeep(commBeepInput.getText().toString());
        // Paper width text must parse as an integer, or NumberFormatException is thrown.
        printerSetting
                .setPaperWidth(Integer.parseInt(paperWidthInput.getText()
                        .toString()));
        printerSetting.setEnableBeep(beepCheckBox.isChecked());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        //unregister the usb receiver
        if (usbReceiver != null) {
            // Reached only when usbReceiver is set; it stays null, and nothing is unregistered, if
            // initViews never ran.
            printerActivity.unregisterReceiver(usbReceiver);
        }
    }
}
