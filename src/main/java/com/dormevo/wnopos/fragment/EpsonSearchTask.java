/*
 * Discovers Epson network printers and lets the user pick one. doWork stops any finder still
 * running, starts a new search, waits five seconds and then has EpsonFinderRunnable fill devices
 * and names. onWorkFinished shows names in a single-choice dialog whose confirm goes to
 * EpsonDeviceSelectListener, or a cannotFind toast when nothing was found.
 */
package com.dormevo.wnopos.fragment;

import android.widget.Toast;

import com.dormevo.product.c.SingleChoiceDialog;
import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.epson.epsonio.DeviceInfo;
import com.epson.epsonio.EpsonIoException;
import com.epson.epsonio.Finder;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.acra.ACRA;

final class EpsonSearchTask implements TaskCallback {
    final PrinterLanFragment fragment;
    /**
     * Dialog labels, index-aligned with devices. It stays null if doWork fails before the finder
     * runnable runs, and onWorkFinished treats null like an empty list.
     */
    String[] names;

    DeviceInfo[] devices;

    EpsonSearchTask(PrinterLanFragment fragment) {
        this.fragment = fragment;
        devices = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void doWork() {
        try {
            // retry stopping the finder while it reports status 7
            boolean fin = false;
            while (!fin) {
                try {
                    Finder.stop();
                    fin = true;
                } catch (EpsonIoException e) {
                    if (e.getStatus() != 7) {
                        fin = true;
                    }
                }
            }
            Finder.start(fragment.printerActivity, 257,
                    "255.255.255.255");
            ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
            try {
                // get() blocks until the delayed runnable has finished, so devices and names are
                // set before doWork returns and onWorkFinished reads them. The executor is shut
                // down in finally even when get throws.
                executor.schedule(new EpsonFinderRunnable(this), 5000,
                        TimeUnit.MILLISECONDS).get();
            } finally {
                executor.shutdown();
            }
        } catch (EpsonIoException e) {
            // Failures are reported to ACRA and printed, not rethrown.
            ACRA.getErrorReporter().handleException(e);
            e.printStackTrace();
            e.getStatus();
        } catch (Exception e) {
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
            dialog.setConfirmListener(new EpsonDeviceSelectListener(this));
            dialog.show();
        } else {
            Toast.makeText(fragment.printerActivity,
                    fragment.printerActivity.getString(R.string.cannotFind),
                    Toast.LENGTH_LONG).show();
        }
    }
}
