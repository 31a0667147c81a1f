/*
 * Searches TCP ports for Star printers in doWork, keeping the found PortInfo list and a parallel
 * array of labels. onWorkFinished shows the labels in a single-choice dialog handled by
 * StarPortSelectListener, or a cannotFind toast when none were built.
 */
package com.dormevo.wnopos.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.dormevo.product.c.SingleChoiceDialog;
import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;

import java.util.List;

import org.acra.ACRA;

final class StarPortSearchTask implements TaskCallback {
    String[] names;
    List<PortInfo> ports;
    final PrinterLanFragment fragment;

    StarPortSearchTask(PrinterLanFragment printerLanFramgent) {
        fragment = printerLanFramgent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void doWork() {
        try {
            ports = StarIOPort.searchPrinter("TCP:");
            // names is sized from ports so index i of the dialog matches ports.get(i).
            names = new String[ports.size()];
            for (int i = 0; i < names.length; i++) {
                PortInfo info = ports.get(i);
                String port = info.getPortName();
                if (!TextUtils.isEmpty(port)) {
                    // Drops everything up to and including the first ':', so "TCP:host" becomes
                    // "host". With no colon, indexOf gives -1 and substring(0) keeps the whole
                    // name.
                    port = port.substring(port.indexOf(':') + 1);
                }
                String name = port;
                if (!TextUtils.isEmpty(info.getModelName())) {
                    name = name + " - " + info.getModelName();
                }
                names[i] = name;
            }
        } catch (Exception e) {
            // Failures go to ACRA and are printed; names stays null if searchPrinter itself threw.
            ACRA.getErrorReporter().handleException(e);
            e.printStackTrace();
        }
    }

    /**
     * 任务执行结束后调用的方法，比如设置UI内容.
     */
    @Override
    public final void onWorkFinished() {
        if (names != null && names.length > 0) {
            SingleChoiceDialog dialog = new SingleChoiceDialog(
                    fragment.printerActivity, names, 0);
            dialog.setTitle(R.string.choosePrinter);
            dialog.setConfirmListener(new StarPortSelectListener(this));
            dialog.show();
        } else {
            Toast.makeText(fragment.printerActivity,
                    fragment.printerActivity.getString(R.string.cannotFind),
                    Toast.LENGTH_LONG).show();
        }
    }
}
