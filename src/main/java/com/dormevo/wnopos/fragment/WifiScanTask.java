/*
 * doWork fills addresses from the phone's Wi-Fi address and the port typed in portEdit.
 * onWorkFinished shows them in a single-choice dialog handled by WifiHostSelectListener, or a
 * cannotFind toast when the array is null or empty.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.widget.Toast;

import com.dormevo.product.c.SingleChoiceDialog;
import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.util.NetworkUtil;
import com.dormevo.wnopos.R;

import java.util.List;

import org.acra.ACRA;

/**
 * Scans the current Wi-Fi subnet with NetworkUtil on the entered port and offers the found
 * addresses.
 */
final class WifiScanTask implements TaskCallback {
    String[] addresses;
    final PrinterLanFragment fragment;

    WifiScanTask(PrinterLanFragment printerLanFragment) {
        fragment = printerLanFragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void doWork() {
        try {
            WifiManager wifiManager = (WifiManager) fragment.printerActivity.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // The int address is formatted as dotted text and its last octet removed, so "a.b.c.d"
            // becomes the prefix "a.b.c" passed to scanHosts.
            String ipAddress = Formatter.formatIpAddress(wifiInfo.getIpAddress());
            ipAddress = ipAddress.substring(0, ipAddress.lastIndexOf("."));
            // A non-numeric port makes parseInt throw; the catch below then leaves addresses null,
            // which onWorkFinished reports as nothing found.
            List<String> addressList =
                    NetworkUtil.scanHosts(ipAddress, Integer
                            .parseInt(fragment.portEdit.getText().toString()));
            addresses =
                    addressList.toArray(new String[addressList.size()]);
        } catch (Exception e) {
            // Errors are reported to ACRA and printed instead of being thrown.
            ACRA.getErrorReporter().handleException(e);
            e.printStackTrace();
        }
    }

    /**
     * 任务执行结束后调用的方法，比如设置UI内容.
     */
    @Override
    public final void onWorkFinished() {
        if (addresses != null && addresses.length > 0) {
            SingleChoiceDialog dialog = new SingleChoiceDialog(
                    fragment.printerActivity, addresses, 0);
            dialog.setTitle(R.string.choosePrinter);
            dialog.setConfirmListener(new WifiHostSelectListener(this));
            dialog.show();
        } else {
            Toast.makeText(fragment.printerActivity,
                    fragment.printerActivity.getString(R.string.cannotFind),
                    Toast.LENGTH_LONG).show();
        }
    }
}
