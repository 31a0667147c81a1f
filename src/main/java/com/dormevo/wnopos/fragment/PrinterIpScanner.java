/*
 * Searches the phone's Wi-Fi subnet for the printer adapter. doWork formats the device's IPv4
 * address, drops its last octet and asks NetworkUtil.scanHosts for hosts with that prefix on port
 * 8080, keeping the first one. onWorkFinished then puts that address into the fragment's IP field,
 * or shows a not-found toast.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.util.NetworkUtil;
import com.dormevo.wnopos.R;

import java.util.List;

final class PrinterIpScanner implements TaskCallback {
    String foundIp;
    final PrinterAdapterFragment owner;

    PrinterIpScanner(final PrinterAdapterFragment fragment) {
        this.owner = fragment;
        // An empty string means nothing was found, which is what onWorkFinished tests for.
        this.foundIp = "";
    }

    @Override
    public void doWork() {
        String currentIp = Formatter.formatIpAddress(((WifiManager) this.owner.printerActivity
                .getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress());
        currentIp = currentIp.substring(0, currentIp.lastIndexOf("."));
        List<String> localIps = NetworkUtil.scanHosts(currentIp, 8080);
        // Only the first host found is used; any others are ignored.
        if (!localIps.isEmpty()) {
            this.foundIp = localIps.get(0);
        }
    }

    @Override
    public void onWorkFinished() {
        if (TextUtils.isEmpty(this.foundIp)) {
            Toast.makeText(this.owner.printerActivity,
                    this.owner.getString(
                            R.string.notFoundPrinterAdapter), Toast.LENGTH_SHORT).show();
        } else {
            this.owner.ipInput.setText(this.foundIp);
        }
    }
}
