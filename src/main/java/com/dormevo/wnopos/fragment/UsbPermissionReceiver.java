/*
 * Keeps PrinterUsbFragment's USB field in step with device broadcasts. A detach clears the field.
 * An attach fills in the default label, stores the device name in the setting for printer type 21,
 * and asks UsbManager for permission when it is missing. The answer arrives as the custom action
 * this receiver is also registered for.
 */
package com.dormevo.wnopos.fragment;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.dormevo.wnopos.R;

final class UsbPermissionReceiver extends BroadcastReceiver {
    final PrinterUsbFragment fragment;

    UsbPermissionReceiver(PrinterUsbFragment printerUsbFragment) {
        fragment = printerUsbFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        // handler usb device detached
        if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            // clear the usb printer field.
            UsbDevice device = intent
                    .getParcelableExtra(UsbManager.EXTRA_DEVICE);
            // The field is cleared for whichever device detached, as long as the intent carries
            // one.
            if (device != null) {
                fragment.usbEdit.setText("");
            }
        } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
            // handler usb device attached
            UsbDevice device = intent
                    .getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (device != null) {
                // update usb name in setting to prepare to open this usb port
                if (21 == fragment.printerSetting.getPrinterType()) {
                    // Only type 21 records the device name in the setting; other types just update
                    // the label.
                    fragment.printerSetting.setUsbName(device
                            .getDeviceName());
                }
                fragment.usbEdit.setText(R.string.lbSubPrinterDefault);

                // send broadcast to request usb permission if hasn't
                if (!fragment.usbManager.hasPermission(device)) {
                    Intent intent1 = new Intent("com.dormevo.restpos.USB_PERMISSION");
                    // The permission answer comes back as a broadcast of intent1's custom action,
                    // which initViews registered this receiver for.
                    PendingIntent permissionIntent = PendingIntent.getBroadcast(
                            fragment.printerActivity, 0, intent1
                            , 0);
                    fragment.usbManager.requestPermission(device, permissionIntent);
                }

            }
        }
        // handler usb permission result
        if ("com.dormevo.restpos.USB_PERMISSION".equals(action)) {
            synchronized (this) {
                intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                intent.getBooleanExtra(
                        UsbManager.EXTRA_PERMISSION_GRANTED, false);
            }
        }
    }
}
