package com.dormevo.wnopos;

import android.widget.Toast;

/**
 * This Runnable displays a long Toast with the service's error message.
 *
 */
final class PrinterToastRunnable implements Runnable {

    PrinterToastRunnable(PrinterService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // errorCode is passed as a string resource id and must be a valid one. This runnable must
        // run on a Looper thread.
        Toast.makeText(service.getApplicationContext(), service.errorCode, Toast.LENGTH_LONG).show();
    }

    final PrinterService service;
}
