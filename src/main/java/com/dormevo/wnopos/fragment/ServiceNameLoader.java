/*
 * Fetches the adapter's service names from the IP in PrinterAdapterFragment's input on a worker
 * thread and shows them in the fragment's spinner. A failure is mapped to a message id and shown
 * as a dialog title, and the spinner is refreshed either way.
 */
package com.dormevo.wnopos.fragment;

import org.acra.ACRA;

import com.dormevo.printer.PrinterAdapterUtil;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.adapter.SpinnerStringAdapter;
import com.dormevo.wnopos.receipt.ErrorMapper;

final class ServiceNameLoader implements TaskCallback {
    /**
     * 0 means success; any other value is the message id from ErrorMapper, later used as the
     * dialog title.
     */
    private int errorCode;
    final PrinterAdapterFragment owner;

    ServiceNameLoader(final PrinterAdapterFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void doWork() {
        try {
            this.owner.serviceNames =
                PrinterAdapterUtil.getServiceNames(this.owner.ipInput.getText().toString());
            // Reset on success because the loader is reused, so an error from an earlier run does
            // not show again.
            this.errorCode = 0;
        } catch (Exception exception) {
            this.errorCode = ErrorMapper.getErrorMessageId(exception);
            ACRA.getErrorReporter().handleException(exception);
            exception.printStackTrace();
        }
    }

    @Override
    public void onWorkFinished() {
        if (0 != this.errorCode) {
            MessageDialog dialog = new MessageDialog(this.owner.printerActivity);
            dialog.setTitle(this.errorCode);
            dialog.show();
        }
        // A failed call leaves the previous names in place, and a null result becomes one blank
        // entry, so the adapter always gets an array.
        if (null == this.owner.serviceNames) {
            this.owner.serviceNames = new String[]{""};
        }
        this.owner.serviceAdapter =
            new SpinnerStringAdapter(this.owner.printerActivity, this.owner.serviceNames);
        this.owner.serviceSpinner.setAdapter(this.owner.serviceAdapter);
    }
}
